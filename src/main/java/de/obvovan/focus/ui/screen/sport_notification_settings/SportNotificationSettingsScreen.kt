/*
 * Renders the sport notification settings: a master switch, an events entry, the list of selected
 * teams, an add-team button and an optional events bottom sheet. Every value shown is collected
 * from flows on a Hilt-provided view model, and every user action goes back to that view model
 * through method references, so the screen keeps no settings state of its own. A one-shot channel
 * raises a no-connection toast. A separate effect expands or hides the sheet whenever the view
 * model's sheet model changes. The add-team button is the one action passed out through the
 * caller's navigation callback.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.ext.showToast
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_PADDING
import de.obvovan.focus.ui.common.SettingsElement
import de.obvovan.focus.ui.common.SettingsTitle
import de.obvovan.focus.ui.common.SwitchWithLabel
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.screen.sport_notification_settings.model.SportNotificationEventUiModel
import de.obvovan.focus.ui.screen.sport_notification_settings.model.SportNotificationEventsBottomSheetUiModel.Visible
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamItem
import de.obvovan.focus.ui.theme.Blue20
import de.obvovan.focus.ui.theme.White10
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SportNotificationSettingsScreen(
    onNavigateToCompetitions: () -> Unit,
) {
    val viewModel = hiltViewModel<SportNotificationSettingsViewModel>()
    val eventsLabel = viewModel.sportNotificationEventsLabel.collectAsState()
    // Teams are collected with an explicit initial value, so the list is empty until the first
    // emission and the no-team placeholder shows during that time.
    val teams = viewModel.teams.collectAsState(initial = emptyList())
    val switchEnabled = viewModel.sportNotificationEnabled.collectAsState()
    val eventsBottomSheet = viewModel.showEventsBottomSheet.collectAsState()
    // Skipping the partially expanded state makes expand() go straight to full height instead of
    // stopping halfway.
    val bottomSheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current

    // The Unit key starts this collector once and keeps it running while the screen is composed;
    // receiveAsFlow hands each channel element to a single collector, so each sent element
    // produces one toast.
    LaunchedEffect(Unit) {
        viewModel.noConnectionToastChannel.receiveAsFlow().collectLatest {
            context.showToast(R.string.no_connection_message)
        }
    }

    // Keep the sheet's expansion in sync with the ui model
    LaunchedEffect(eventsBottomSheet.value) {
        // Runs again each time the sheet model changes. It animates the sheet open when the model
        // is Visible and hides it otherwise.
        if (eventsBottomSheet.value is Visible) {
            bottomSheetState.expand()
        } else {
            bottomSheetState.hide()
        }
    }

    // A read of State.value cannot be smart-cast, so the call below needs an explicit cast to
    // Visible even after this check.
    if (eventsBottomSheet.value is Visible) {
        EventsBottomSheet(
            uiModel = eventsBottomSheet.value as Visible,
            bottomSheetState = bottomSheetState,
        )
    }

    LazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Column {
                Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                SettingsTitle(text = stringResource(R.string.tor_alarm_settings_subtitle))
                Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                SwitchWithLabel(
                    label = stringResource(R.string.tor_alarm_switch_label),
                    checked = switchEnabled.value,
                    onStateChange = viewModel::onSportNotificationSwitchCheckedChange,
                    modifier = Modifier.padding(horizontal = SETTINGS_HORIZONTAL_PADDING)
                )
                Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                SettingsElement(
                    title = stringResource(R.string.tor_alarm_events),
                    modifier = Modifier
                        .fillMaxWidth()
                        .rippleClickable(onClick = viewModel::onEventsClicked),
                    text = eventsLabel.value,
                )
                Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                SettingsTitle(text = stringResource(R.string.tor_alarm_teams_selected))
            }
        }

        // With no teams, one placeholder item replaces both the header and the team rows.
        if (teams.value.isEmpty()) {
            item { TorAlarmNoTeamSelectedItem() }
        } else {
            item {
                TeamsHeaderLabel()
            }
            // Rows are keyed only by position. For example, three teams give indices 0, 1 and 2,
            // each read from the current list value.
            items(teams.value.size) {
                val item = teams.value[it]
                SportNotificationTeamItem(
                    team = item,
                    onSwitchChange = viewModel::onTeamSwitchCheckedChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                )
            }
        }

        // bottom part
        item {
            // This button does not touch the view model; it only calls the navigation callback
            // passed in by the caller.
            Button(
                onClick = onNavigateToCompetitions,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        horizontal = SETTINGS_HORIZONTAL_PADDING,
                        vertical = SETTINGS_VERTICAL_HALF_PADDING,
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Blue20,
                    contentColor = White10,
                )
            ) {
                AddTeamButtonText()
            }
        }
        item {
            // The same info item also closes the events bottom sheet, so both lists end with it.
            NotificationInfoItem()
        }
    }
}

/**
 * Shows one row per event, with a localized name and a checkbox. Toggles and dismissal are
 * reported through callbacks carried in the Visible model, so the sheet only reflects the state it
 * is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventsBottomSheet(
    uiModel: Visible,
    bottomSheetState: SheetState
) {
    // A swipe down or a tap outside only calls onDismiss. The sheet stays composed until the
    // parent's model stops being Visible.
    ModalBottomSheet(
        onDismissRequest = { uiModel.onDismiss.invoke() },
        sheetState = bottomSheetState,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        LazyColumn {
            items(uiModel.events.size) {
                val model: SportNotificationEventUiModel = uiModel.events[it]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The row label is looked up from the event type's string resource id, so it
                    // follows the device locale.
                    Text(
                        text = stringResource(model.type.nameResId),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The checked state comes only from model.selected. A tap changes the box only
                    // after the callback leads to a new model with the updated value.
                    Checkbox(
                        checked = model.selected,
                        onCheckedChange = { model.onCheckedChange.invoke(it) }
                    )
                }
            }
            item {
                NotificationInfoItem()
            }
        }
    }
}
