/*
 * Holds one sport event's state, time strings, team names, scores and logo URLs, and converts them
 * into the widget's UI model. Most fields are private, so the UI reads them through toUiModel
 * rather than directly.
 */
package de.obvovan.focus.domain.model

import de.obvovan.focus.ui.widget.sport.model.EventState
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel
import java.util.Date

data class SportEventItem(
    private val competitionType: CompetitionType,
    val state: EventState,
    val time: String,
    private val teamHomeName: String,
    private val teamHomeScore: String,
    private val teamHomeLogoUrl: String,
    private val teamAwayName: String,
    private val teamAwayScore: String,
    private val teamAwayLogoUrl: String,
    val currentMinutesLabel: String,
    private val startDate: Date?,
    private val id: String,
) {

    /**
     * Copies each field one-to-one, except that the raw time string is dropped in favour of the
     * caller's timeText. Formatting the display time from time or startDate therefore happens
     * outside this class.
     */
    fun toUiModel(timeText: String): SportEventUiModel {
        return SportEventUiModel(
            competitionType = competitionType,
            id = id,
            state = state,
            timeText = timeText,
            teamHomeName = teamHomeName,
            teamHomeScore = teamHomeScore,
            teamHomeLogoUrl = teamHomeLogoUrl,
            teamAwayName = teamAwayName,
            teamAwayScore = teamAwayScore,
            teamAwayLogoUrl = teamAwayLogoUrl,
            currentMinutesLabel = currentMinutesLabel,
            startDate = startDate
        )
    }
}
