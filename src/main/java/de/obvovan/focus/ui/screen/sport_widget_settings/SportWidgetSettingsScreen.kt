/*
 * Renders the settings screen for the sport widget: one switch turns the widget on or off, and
 * below it sits a list of competitions that can be switched and reordered.
 * SportWidgetSettingsScreen reads two flows from a Hilt view model, the competition list and the
 * enabled state. It passes them down to a stateless SportWidgetSettingsContent, together with
 * callbacks that call back into the model. CompetitionReorderableList turns long-press drags into
 * move and drag-end calls. CompetitionItem shows one row, and a tap on an inactive competition
 * raises a snackbar through the screen's SnackbarHostState.
 */
package de.obvovan.focus.ui.screen.sport_widget_settings

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.SwitchWithLabel
import de.obvovan.focus.ui.common.tracking.RememberPageViewTrackingState
import de.obvovan.focus.ui.common.tracking.model.PageViewTrackingUiModel
import de.obvovan.focus.ui.theme.gray40
import de.obvovan.focus.ui.theme.red10
import de.obvovan.focus.ui.theme.red20
import de.obvovan.focus.ui.theme.white10
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.ReorderableItem

/**
 * Used as the horizontal inset for the headers, the toggle and every competition row, so they all
 * line up.
 */
private val horizontalPadding = 24.dp

/**
 * Owns the view model, snackbar state and coroutine scope, and hands only plain values and lambdas
 * to the content composable.
 */
@Composable
fun SportWidgetSettingsScreen(onBackClick: () -> Unit) {
    // Remembered, so the same host survives recomposition and queued snackbars are not lost.
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val model = hiltViewModel<SportWidgetSettingsViewModel>()
    RememberPageViewTrackingState(PageViewTrackingUiModel("settings", null))

    // Shows an empty list until the flow's first emission arrives.
    val competitionList by model.competitionListFlow.collectAsState(initial = emptyList())
    // Reads as false, so the switch shows off, until the flow's first value arrives.
    val widgetEnabled by model.isWidgetEnabled().collectAsState(initial = false)
    // Resolved here because stringResource is composable and cannot be called inside the click
    // callback below.
    val competitionUnavailableText =
        stringResource(R.string.sport_widget_settings_competition_unavailable)

    Scaffold(
        topBar = {
            FolAppBar(
                title = stringResource(R.string.sport_widget_settings_title),
                onBackClick = onBackClick,
            )
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        },
    ) { paddingValues ->
        SportWidgetSettingsContent(
            widgetEnabled = widgetEnabled,
            paddingValues = paddingValues,
            competitionList = competitionList,
            onItemCheckedChange = { checked, competition ->
                model.onCompetitionCheckedChange(competition, checked)
            },
            onSwitchCheckedChange = { checked ->
                model.onSwitchCheckedChange(checked)
            },
            onListItemMoved = { from, to ->
                model.onListItemMoved(from, to)
            },
            onListItemDragEnd = {
                model.onListItemDragEnd()
            },
            onDisabledCompetitionClick = {
                scope.launch {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                    // scope tied to this composition.
                    snackBarHostState.showSnackbar(
                        message = competitionUnavailableText,
                        duration = SnackbarDuration.Short,
                    )
                }
            },
        )
    }
}

/**
 * One competition row: its localized name on the left and a switch on the right.
 */
@Composable
fun CompetitionItem(
    item: SportCompetition,
    onCheckedChange: (Boolean, SportCompetition) -> Unit,
    onDisabledCompetitionClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = item.type.nameResId),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Keeps at least 8dp between the name and the switch when SpaceBetween leaves little room.
        Spacer(modifier = Modifier.padding(start = 8.dp))
        // For an inactive competition the switch is disabled and gets a null onCheckedChange, so
        // it cannot be toggled; the clickable modifier is what sends taps to
        // onDisabledCompetitionClick.
        Switch(
            checked = item.enabled,
            onCheckedChange = if (item.isActive) {
                { onCheckedChange(it, item) }
            } else {
                null
            },
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .clickable { onDisabledCompetitionClick.invoke() },
            enabled = item.isActive,
            colors = SwitchDefaults.colors(
                checkedThumbColor = white10,
                checkedTrackColor = red20,
                checkedBorderColor = red20,
            ),
        )
    }
}

/**
 * Holds no state of its own; every value comes from its parameters and every user action goes out
 * through a callback.
 */
@Composable
internal fun SportWidgetSettingsContent(
    widgetEnabled: Boolean,
    paddingValues: PaddingValues,
    competitionList: List<SportCompetition>,
    onItemCheckedChange: (Boolean, SportCompetition) -> Unit,
    onSwitchCheckedChange: (Boolean) -> Unit,
    onListItemMoved: (Int, Int) -> Unit,
    onListItemDragEnd: () -> Unit,
    onDisabledCompetitionClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sport widget
        Text(
            text = stringResource(id = R.string.sport_widget_settings_section),
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 16.dp),
            color = red10,
            style = MaterialTheme.typography.displayMedium,
        )
        // The label, the checked value and the change callback are passed by position, in that
        // order.
        SwitchWithLabel(
            stringResource(R.string.sport_widget_settings_show),
            widgetEnabled,
            onSwitchCheckedChange,
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 8.dp),
        )
        // Has no horizontal padding, so the divider spans the full width, unlike the text around
        // it.
        HorizontalDivider(
            modifier = Modifier.padding(top = 12.dp),
            thickness = 1.dp,
            color = gray40,
        )

        //Competition
        Text(
            stringResource(R.string.sport_widget_settings_competition_section),
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 16.dp),
            color = red10,
            style = MaterialTheme.typography.displayMedium,
        )
        Text(
            text = stringResource(id = R.string.sport_widget_settings_competition_description),
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 6.dp),
            lineHeight = 20.sp,
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.height(16.dp))

        CompetitionReorderableList(
            competitionList = competitionList,
            onItemCheckedChange = onItemCheckedChange,
            onListItemMoved = onListItemMoved,
            onListItemDragEnd = onListItemDragEnd,
            onDisabledCompetitionClick = onDisabledCompetitionClick,
        )
    }
}

/**
 * A lazy list whose rows can be reordered by a long press and drag; the real order lives in the
 * caller's list.
 */
@Composable
fun CompetitionReorderableList(
    competitionList: List<SportCompetition>,
    onItemCheckedChange: (Boolean, SportCompetition) -> Unit,
    onListItemMoved: (Int, Int) -> Unit,
    onListItemDragEnd: () -> Unit,
    onDisabledCompetitionClick: () -> Unit,
) {
    // onMove may fire several times during one drag and gives lazy-list indices. The rows only
    // change place once competitionList is recomposed with the new order. onDragEnd fires when the
    // drag finishes, and its positions are ignored.
    val state = rememberReorderableLazyListState(
        onMove = { from, to ->
            onListItemMoved(from.index, to.index)
        },
        onDragEnd = { _, _ ->
            onListItemDragEnd()
        },
    )
    // reorderable handles the drag, and detectReorderAfterLongPress starts it only after a long
    // press. Both share state, and its listState must also drive the LazyColumn so drag positions
    // match the visible items.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .reorderable(state)
            .detectReorderAfterLongPress(state),
        state = state.listState,
    ) {
        // Each competition object is its own key, so keys depend on SportCompetition equality. Two
        // equal entries would give duplicate keys, which LazyColumn rejects with an exception.
        items(
            count = competitionList.size,
            key = { competitionList[it] },
        ) {
            val competition = competitionList[it]
            // The key must equal the one given to items so the library can find the dragged row.
            ReorderableItem(state, key = competition) { isDragging ->
                val elevation by animateDpAsState(if (isDragging) 16.dp else 0.dp, label = "")
                // The opaque background stops rows beneath from showing through the dragged row
                // while its shadow is drawn.
                Box(
                    modifier = Modifier
                        .shadow(elevation)
                        .background(MaterialTheme.colorScheme.background),
                ) {
                    CompetitionItem(
                        item = competition,
                        onCheckedChange = onItemCheckedChange,
                        onDisabledCompetitionClick = onDisabledCompetitionClick,
                    )
                }
            }
        }
    }
}
