/*
 * Builds football push topic names, each prefixed with topicEnvironmentPrefix. Game-event topics
 * come from a map keyed by preference entry values. Team and ticker topics append the given id to
 * a fixed stem. The map is built once, when the object is first used. The prefix is read on every
 * call, so changing it affects later names only.
 */
package de.obvovan.focus.push.topic

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R

/**
 * This object is responsible for mapping the sharedPreference values to corresponding topics
 */
object FootballPushTopicMapper {

    /**
     * FolApplication.instance must already be set when this object is first touched, or building
     * the map fails.
     */
    private val application = FolApplication.instance
    var topicEnvironmentPrefix = ""

    /**
     * Keys are resource strings resolved at initialisation; if two resources resolve to the same
     * text, the later pair overwrites the earlier.
     */
    private val topicMap = hashMapOf(
        application.getString(R.string.prefs_football_push_reminder_enable_entry_value) to "football_push_game_event_reminder",
        application.getString(R.string.prefs_football_push_kick_off_enable_entry_value) to "football_push_game_event_kick_off",
        application.getString(R.string.prefs_football_push_goals_enable_entry_value) to "football_push_game_event_goals",
        application.getString(R.string.prefs_football_push_red_card_enable_entry_value) to "football_push_game_event_red_card",
        application.getString(R.string.prefs_football_push_yellow_card_enable_entry_value) to "football_push_game_event_yellow_card",
        application.getString(R.string.prefs_football_push_substitution_enable_entry_value) to "football_push_game_event_substitution",
        application.getString(R.string.prefs_football_push_injury_enable_entry_value) to "football_push_game_event_injury",
        application.getString(R.string.prefs_football_push_final_score_enable_entry_value) to "football_push_game_event_final_score"
    )

    internal fun getFootballPushGameEventTopic(userSubscription: String): String {
        // An unknown subscription gives a null lookup, which string concatenation turns into the
        // text "null". With an empty prefix the result is "null".
        return topicEnvironmentPrefix + topicMap[userSubscription]
    }

    internal fun getFootballPushTeamIdTopic(teamId: String): String {
        // With prefix "dev_" and teamId "42" this yields "dev_football_push_team_id_42".
        return topicEnvironmentPrefix + "football_push_team_id_$teamId"
    }

    internal fun getFootballPushTickerEventIdTopic(matchId: String): String {
        return topicEnvironmentPrefix + "football_push_ticker_event_id_$matchId"
    }
}
