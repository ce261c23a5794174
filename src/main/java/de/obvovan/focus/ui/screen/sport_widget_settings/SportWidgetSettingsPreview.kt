/*
 * Renders the sport widget settings content in an IDE preview with fixed sample data and no-op
 * callbacks, so the layout can be checked without a view model or repository.
 */
package de.obvovan.focus.ui.screen.sport_widget_settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportCompetition

@Preview
@Composable
fun SportWidgetSettingsPreview() {
    // Sample entries whose boolean flags differ, so more than one row state shows in the preview.
    val competitions = mutableListOf(
        SportCompetition(CompetitionType.EUROPEAN_CHAMPIONSHIP, true, true),
        SportCompetition(CompetitionType.CHAMPIONS_LEAGUE, true, true),
        SportCompetition(CompetitionType.EUROPA_LEAGUE, false, true),
    )
    SportWidgetSettingsContent(
        widgetEnabled = true,
        paddingValues = PaddingValues(0.dp),
        competitionList = competitions,
        onItemCheckedChange = { _,_ -> },
        onSwitchCheckedChange = {},
        onListItemMoved = { _,_ -> },
        onListItemDragEnd = {},
        onDisabledCompetitionClick = {}
    )
}
