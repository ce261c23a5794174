/*
 * Holds one football match's data with every field private, so the only way out is toUiModel,
 * which copies the fields into the widget's UI model.
 */
package de.obvovan.focus.domain.model

import de.obvovan.focus.ui.widget.sport.model.FootballGameUiModel

import java.util.Date

data class FootballGameItem(
    private val eventId: String,
    private val startDate: Date,
    private val teamHome: String,
    private val teamHomeLogoUrl: String,
    private val teamAway: String,
    private val teamAwayLogoUrl: String,
    private val scoreText: String?,
    private val timeText: String,
    private val live: Boolean
) {
    /**
     * The competition name is not stored on the game; the caller supplies it, so all games of one
     * competition get the same label.
     */
    fun toUiModel(competitionName: String) = FootballGameUiModel(
        eventId = eventId,
        startDate = startDate,
        timeText = timeText,
        scoreText = scoreText,
        competitionName = competitionName,
        teamHome = teamHome,
        teamHomeLogoUrl = teamHomeLogoUrl,
        teamAway = teamAway,
        teamAwayLogoUrl = teamAwayLogoUrl,
        live = live
    )
}
