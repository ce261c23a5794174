/*
 * Holds the display data for one sport match and derives a calendar start time, a calendar title
 * and a tracking label from the team names and the optional start date.
 */
package de.obvovan.focus.ui.widget.sport.model

import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.util.formatDayMonth
import de.obvovan.focus.util.formatDayOfWeekTwoChars
import java.util.Date

data class SportEventUiModel(
    val competitionType: CompetitionType,
    val id: String,
    val state: EventState,
    val timeText: String,
    val teamHomeName: String,
    val teamHomeScore: String,
    val teamHomeLogoUrl: String,
    val teamAwayName: String,
    val teamAwayScore: String,
    val teamAwayLogoUrl: String,
    private val currentMinutesLabel: String,
    private val startDate: Date?
) {
    /**
     * This is null when no start date is given.
     */
    val calendarEventStartTimeMillis = startDate?.time
    val calendarEventName = "$teamHomeName - $teamAwayName"
    /**
     * With a null startDate, both date parts render as the text "null" through string templating,
     * so the label still builds.
     */
    val gameTracking = "$teamHomeName-${teamAwayName}_${startDate?.formatDayOfWeekTwoChars()}.${startDate?.formatDayMonth()}"
}
