/*
 * Turns a football fixture into display strings for the sport widget. It builds calendar-event
 * fields and tracking keys, plus two labels that change with the game's timing. The calendar and
 * tracking values are fixed when the object is built. The labels are getters, so they are checked
 * against the current date on every read.
 */
package de.obvovan.focus.ui.widget.sport.model

import de.obvovan.focus.util.formatDayMonth
import de.obvovan.focus.util.formatDayOfWeek
import de.obvovan.focus.util.formatDayOfWeekThreeChars
import de.obvovan.focus.util.isPast
import de.obvovan.focus.util.isThisWeek

import java.util.Date

data class FootballGameUiModel(
    val eventId: String,
    private val startDate: Date,
    private val scoreText: String?,
    private val timeText: String,
    private val competitionName: String,
    private val teamHome: String,
    val teamHomeLogoUrl: String,
    private val teamAway: String,
    val teamAwayLogoUrl: String,
    val live: Boolean,
) {

    val calendarEventStartTimeMillis = startDate.time
    val calendarEventName = "$competitionName: $teamHome - $teamAway"
    // Format: "<home>-<away>_<day of week> <day month>"
    val gameTracking = "$teamHome-${teamAway}_${startDate.formatDayOfWeekThreeChars()} ${startDate.formatDayMonth()}"
    // Format: "<home>-<away>"
    val teamsTracking = "$teamHome-$teamAway"

    /**
     * The label is null once the start date has passed. An upcoming game shows its weekday
     * instead.
     */
    val firstLabel: String? get() =
        if (startDate.isPast())
            null
        else
            startDate.formatDayOfWeek()

    /**
     * A score, when present, always wins. Without one, a game this week shows timeText and a later
     * game shows day and month. Both of those checks use startDate.
     */
    val secondLabel: String get() =
        when {
            scoreText != null -> scoreText
            startDate.time.isThisWeek() -> timeText
            else -> startDate.formatDayMonth()
        }
}
