/*
 * Shows a scrolling settings list with a fixed leading entry, a divider and a section title,
 * followed by one row per competition that comes from SportNotificationCompetitionsViewModel. The
 * view model's flow is collected as Compose state starting from an empty list, so only the header
 * part shows until the list arrives. Clicks are handed to the two caller callbacks, and every row
 * uses the same item composable: a label plus a tinted arrow.
 */
package de.obvovan.focus.ui.screen.sport_notification_competitions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_PADDING
import de.obvovan.focus.ui.common.SettingsElement
import de.obvovan.focus.ui.common.SettingsTitle
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.theme.gray50

@Composable
fun SportNotificationCompetitionsScreen(
    onCompetitionItemClicked: (CompetitionType) -> Unit,
    onAllCompetitionsClick: () -> Unit,
) {
    // hiltViewModel gives back the instance scoped to the current ViewModelStoreOwner, so
    // recomposition reuses it and does not rebuild the flow.
    val viewModel = hiltViewModel<SportNotificationCompetitionsViewModel>()
    // Until the first emission the value is emptyList(), so the items block below renders zero
    // rows instead of failing.
    val competitionListState = viewModel.competitionListFlow.collectAsState(initial = emptyList())
    LazyColumn {
        item {
            Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
            SportNotificationCompetitionItem(stringResource(de.obvovan.focus.R.string.tor_alarm_all_teams), onAllCompetitionsClick)
            Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
            HorizontalDivider()
            Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
            SettingsTitle(stringResource(de.obvovan.focus.R.string.tor_alarm_per_competition))
            Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
        }
        // Rows are produced by index count, and each row reads its entry from the current state
        // value at that index.
        items(competitionListState.value.size) {
            val competitionEntry = competitionListState.value[it]
            // The label is resolved from the competition's nameResId, and the click passes the
            // whole CompetitionType up to the caller.
            SportNotificationCompetitionItem(stringResource(competitionEntry.nameResId)) {
                onCompetitionItemClicked(competitionEntry)
            }
        }
    }
}

@Composable
fun SportNotificationCompetitionItem(text: String, onClick: () -> Unit) {
    // Padding is applied after rippleClickable, so the vertical padding lies inside the clickable
    // and ripple area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .rippleClickable { onClick() }
            .padding(vertical = SETTINGS_VERTICAL_HALF_PADDING),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        SettingsElement(text)
        Image(
            painterResource(de.obvovan.focus.R.drawable.arrow_right_24),
            "Arrow right",
            modifier = Modifier
                .padding(end = SETTINGS_HORIZONTAL_PADDING),
            colorFilter = ColorFilter.tint(gray50)
        )
    }
}
