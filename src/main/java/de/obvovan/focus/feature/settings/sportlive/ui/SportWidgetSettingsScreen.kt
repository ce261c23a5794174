/*
 * Renders a settings screen where the user switches the sport widget on or off and enables,
 * disables and reorders sport competitions. SportWidgetSettingsScreen gets the view model,
 * collects its competition list and widget-enabled flows, and passes the values and event
 * callbacks down through SportWidgetSettingsContent to CompetitionReorderableList and one
 * CompetitionItem per competition. Toggles, drag moves and drag ends go back up as calls on the
 * view model. The screen shows new values only when those flows emit them. Taps on inactive
 * competitions end in a snackbar shown through the SnackbarHostState created in the screen.
 */
package de.obvovan.focus.feature.settings.sportlive.ui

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
import androidx.compose.foundation.lazy.items
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.SwitchWithLabel
import de.obvovan.focus.ui.common.tracking.RememberPageViewTrackingState
import de.obvovan.focus.ui.common.tracking.model.PageViewTrackingUiModel
import de.obvovan.focus.ui.screen.sport_widget_settings.SportWidgetSettingsViewModel
import de.obvovan.focus.ui.theme.focusRed
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

/**
 * Shared horizontal inset for the section texts, the widget switch and each competition row, so
 * their left edges line up.
 */
private val horizontalPadding = 24.dp

/**
 * Entry composable: holds the snackbar state and the view model, and turns every event from the
 * content into a view-model call or a snackbar.
 */
@Composable
fun SportWidgetSettingsScreen(onBackClick: () -> Unit) {
    // Remembered so the same host, with any queued snackbar, survives recomposition; the
    // SnackbarHost and the disabled-competition callback must share this instance.
    val snackBarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed, so it is launched in this
    // composition-bound scope rather than called directly from the click handler.
    val coroutineScope = rememberCoroutineScope()
    val viewModel = hiltViewModel<SportWidgetSettingsViewModel>()
    // Reports a page view under "settings" with no second value.
    RememberPageViewTrackingState(
        PageViewTrackingUiModel(
            "settings",
            null,
        )
    )
    // Until the flows emit, the screen composes with an empty competition list and the widget
    // switch off.
    val competitionList by viewModel.competitionListFlow.collectAsState(emptyList())
    val sportWidgetEnabledState by viewModel.isWidgetEnabled.collectAsState(false)
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the launched coroutine.
    val competitionNotAvailableMsg = stringResource(id = R.string.sport_widget_settings_competition_unavailable)

    Scaffold(
        topBar = {
            FolAppBar(title = stringResource(id = R.string.sport_widget_settings_title), onBackClick = onBackClick)
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState) { data ->
                val darkMode = AppThemeProvider.isAppInDarkMode()
                // Colours follow the app's own dark-mode flag, not the Material scheme: dark mode
                // gives a black container with white text, light mode the reverse.
                Snackbar(data, containerColor = if (darkMode) Color.Black else Color.White, contentColor = if (darkMode) Color.White else Color.Black)
            }
        },
    ) { padding ->
        SportWidgetSettingsContent(
            sportWidgetEnabledState,
            padding,
            competitionList,
            onItemCheckedChange = { enabled, item ->
                viewModel.onCompetitionCheckedChange(item, enabled)
            },
            onSwitchCheckedChange = { enabled ->
                viewModel.onSwitchCheckedChange(enabled)
            },
            onListItemMoved = { initial, target ->
                viewModel.onListItemMoved(initial, target)
            },
            onListItemDragEnd = {
                viewModel.onListItemDragEnd()
            },
            onDisabledCompetitionClick = {
                coroutineScope.launch {
                    // Each tap launches its own call, and SnackbarHostState shows one snackbar at
                    // a time, so rapid taps queue short snackbars one after another.
                    snackBarHostState.showSnackbar(
                        message = competitionNotAvailableMsg,
                        duration = SnackbarDuration.Short,
                    )
                }
            },
        )
    }
}

/**
 * Holds no state of its own: it shows the values it is given and forwards every user action
 * through the callbacks.
 */
@Composable
fun SportWidgetSettingsContent(
    isWidgetChecked: Boolean,
    paddingValues: PaddingValues,
    competitionList: List<SportCompetition>,
    onItemCheckedChange: (Boolean, SportCompetition) -> Unit,
    onSwitchCheckedChange: (Boolean) -> Unit,
    onListItemMoved: (Int, Int) -> Unit,
    onListItemDragEnd: () -> Unit,
    onDisabledCompetitionClick: () -> Unit,
) {
    // The Scaffold's padding keeps the content clear of the top bar.
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.background)
            .padding(paddingValues),
        Arrangement.Top,
        Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.sport_widget_settings_section),
            Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 16.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
        )
        // The switch is controlled: it shows isWidgetChecked and changes only after the view
        // model's isWidgetEnabled emits a new value.
        SwitchWithLabel(
            label = stringResource(id = R.string.sport_widget_settings_show),
            checked = isWidgetChecked,
            onStateChange = onSwitchCheckedChange,
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 8.dp),
        )
        // No horizontal padding, so the divider spans the full width, unlike the texts around it.
        Divider(
            Modifier.padding(top = 12.dp),
            thickness = 1.dp,
            color = Color.Gray,
        )
        // This header uses focusRed, while the widget section header above uses the theme's
        // primary colour.
        Text(
            text = stringResource(id = R.string.sport_widget_settings_competition_section),
            Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 16.dp),
            color = focusRed,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = stringResource(id = R.string.sport_widget_settings_competition_description),
            Modifier
                .padding(horizontal = horizontalPadding),
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Competition rows are the only items in the LazyColumn, so list indices match positions
        // in competitionList.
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
 * Drag-to-reorder list: the library reports each move as a pair of indices, and the order shown
 * changes only when a reordered competitionList comes back in.
 */
@Composable
fun CompetitionReorderableList(
    competitionList: List<SportCompetition>,
    onItemCheckedChange: (Boolean, SportCompetition) -> Unit,
    onListItemMoved: (Int, Int) -> Unit,
    onListItemDragEnd: () -> Unit,
    onDisabledCompetitionClick: () -> Unit,
) {
    // onMove passes the from and to item indices. onDragEnd drops its two index arguments and only
    // signals that the drag finished.
    val state = rememberReorderableLazyListState(onMove = { from, to ->
        onListItemMoved(from.index, to.index)
    }, onDragEnd = { _, _ ->
        onListItemDragEnd()
    })
    // Dragging starts only after a long press, so ordinary taps still reach the switches; the list
    // must use state.listState so the library can map pointer positions to items.
    LazyColumn(
        Modifier
            .fillMaxWidth()
            .reorderable(state)
            .detectReorderAfterLongPress(state),
        state.listState,
    ) {
        // The competition itself serves as the item key for reordering
        items(competitionList, key = { it }) { item ->
            ReorderableItem(state, key = item) { isDragging ->
                val elevation =
                    animateDpAsState(targetValue = if (isDragging) 16.dp else 0.dp, label = "")

                // While dragging, the shadow animates up to 16dp and back to 0dp on release. The
                // opaque surface background stops rows beneath from showing through the moving
                // row.
                Box(
                    modifier = Modifier
                        .shadow(elevation.value)
                        .background(MaterialTheme.colorScheme.surface),
                ) {
                    // The item is wrapped in ReorderableItem with the same key as the LazyColumn
                    // item; two equal competitions would give duplicate keys, which LazyColumn
                    // rejects.
                    CompetitionItem(
                        item = item,
                        onItemCheckedChange,
                        onDisabledCompetitionClick,
                    )
                }
            }
        }
    }
}

/**
 * One row: the competition's localized name on the left and its enable switch on the right.
 */
@Composable
fun CompetitionItem(
    item: SportCompetition,
    onCheckedChange: (Boolean, SportCompetition) -> Unit,
    onDisabledCompetitionClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label comes from the competition type's string resource, not from a stored name.
        Text(
            text = stringResource(id = item.type.nameResId),
        )
        // Sets a minimum gap of 8dp between the name and the switch; SpaceBetween pushes the
        // switch to the far end.
        Spacer(Modifier.padding(start = 8.dp))
        // The switch shows item.enabled and only changes when an updated item arrives from the
        // list.
        Switch(
            checked = item.enabled,
            // Inactive competitions cannot be toggled
            onCheckedChange = if (item.isActive) {
                { enabled ->
                    onCheckedChange(enabled, item)
                }
            } else {
                // A null handler together with enabled = false makes an inactive competition's
                // switch ignore toggles while still showing its state.
                null
            },
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .clickable {
                    // For an inactive competition this tap handler is what the user reaches, and
                    // the screen turns it into the unavailable-competition snackbar.
                    onDisabledCompetitionClick()
                },
            enabled = item.isActive,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = focusRed,
                checkedBorderColor = focusRed,
            ),
        )
    }
}

/**
 * Material 2 top bar on the primary colour; the title and back icon use onPrimary so they stay
 * readable on it.
 */
@Composable
fun FolAppBar(
    title: String,
    onBackClick: () -> Unit,
) {
    TopAppBar(title = {
        Text(
            title,
            color = MaterialTheme.colorScheme.onPrimary,
        )
    }, navigationIcon = {
        IconButton(onClick = onBackClick) {
            // The fixed English contentDescription is what accessibility services read for the
            // back button.
            Icon(
                Icons.Filled.ArrowBack,
                tint = MaterialTheme.colorScheme.onPrimary,
                contentDescription = "Back button",
            )
        }
    }, backgroundColor = MaterialTheme.colorScheme.primary)
}
