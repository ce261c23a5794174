/*
 * Lists the sport event kinds a notification can cover, each pairing a display-name string
 * resource with an id string. Most ids are SL_EVENT_ plus the enum name, but MATCH_START maps to
 * SL_EVENT_START and MATCH_END to SL_EVENT_FINAL_SCORE.
 */
package de.obvovan.focus.domain.model

import androidx.annotation.StringRes
import de.obvovan.focus.R

enum class SportNotificationEventType(@StringRes val nameResId: Int, val id: String) {
    REMINDER(R.string.tor_alarm_event_reminder, "SL_EVENT_REMINDER"),
    MATCH_START(R.string.tor_alarm_event_match_start, "SL_EVENT_START"),
    GOAL(R.string.tor_alarm_event_goal, "SL_EVENT_GOAL"),
    RED_CARD(R.string.tor_alarm_event_red_card, "SL_EVENT_RED_CARD"),
    YELLOW_CARD(R.string.tor_alarm_event_yellow_card, "SL_EVENT_YELLOW_CARD"),
    SUBSTITUTION(R.string.tor_alarm_event_substitution, "SL_EVENT_SUBSTITUTION"),
    INJURY(R.string.tor_alarm_event_injury, "SL_EVENT_INJURY"),
    MATCH_END(R.string.tor_alarm_event_match_end, "SL_EVENT_FINAL_SCORE");
}
