/*
 * Strips entries tied to competitions that the remote config does not enable from two stored
 * string sets: the football team push filter and the sport live teaser set. cleanup handles the
 * push set first, then the teaser set; each step reads its set from the default shared
 * preferences, copies it into a mutable set, removes the entry for each disabled competition and
 * saves the result with apply, which writes to disk in the background. Each step builds its own
 * OldSportLiveRemoteConfig, so the config JSON is read and parsed twice per cleanup.
 */
package de.obvovan.focus.sport_live

import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.preferences.SettingsUtils

class SportLiveCompetitionCleaner {


    fun cleanup() {
        cleanupTeamPushes()
        cleanupSportLivePager()
    }

    private fun cleanupTeamPushes() {
        val context = FolApplication.instance.applicationContext
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        val resources = FolApplication.instance.resources
        val entryValues = resources.getStringArray(R.array.prefs_football_push_team_subscriptions_filter_entries_and_entry_values)
        val key = resources.getString(R.string.prefs_football_push_team_subscriptions_filter_key)
        // The mutable copy lets entries be removed without changing the set returned by the read;
        // the full array of entry values is passed along with the key.
        val subscribedTeams = SettingsUtils.getStringSetCompat(sharedPrefs, key, entryValues).toMutableSet()

        val remoteConfig = OldSportLiveRemoteConfig()

        // If the config is missing, blank or unparseable, every check here fails and all five push
        // entries are removed; with only BUNDESLIGA enabled, the other four go.
        if(!remoteConfig.isCompetitionEnabled("BUNDESLIGA")) {
            removeIfNeeded(subscribedTeams,R.string.prefs_football_push_team_subscriptions_filter_bundesliga_enable_entry_value)
        }

        if(!remoteConfig.isCompetitionEnabled("BUNDESLIGA2")) {
            removeIfNeeded(subscribedTeams,R.string.prefs_football_push_team_subscriptions_filter_bundesliga2_enable_entry_value)
        }

        if(!remoteConfig.isCompetitionEnabled("CHAMPIONS_LEAGUE")) {
            removeIfNeeded(subscribedTeams,R.string.prefs_football_push_team_subscriptions_filter_champions_league_enable_entry_value)
        }

        if(!remoteConfig.isCompetitionEnabled("DFB_POKAL")) {
            removeIfNeeded(subscribedTeams,R.string.prefs_football_push_team_subscriptions_filter_dfb_pokal_enable_entry_value)
        }

        if(!remoteConfig.isCompetitionEnabled("FWM")) {
            removeIfNeeded(subscribedTeams,R.string.prefs_football_push_team_subscriptions_filter_championship_enable_entry_value)
        }

        // The whole set is written back even when nothing was removed.
        sharedPrefs.edit().putStringSet(key,subscribedTeams).apply()
    }

    private fun cleanupSportLivePager() {
        val context = FolApplication.instance.applicationContext
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val resources = FolApplication.instance.resources
        val entryValues = resources.getStringArray(R.array.prefs_sport_live_teasers_entry_values)
        val key = resources.getString(R.string.prefs_sport_live_teasers_key)

        // Nine competitions are checked here against five for pushes, with EUROPA_LEAGUE,
        // PREMIER_LEAGUE, PRIMERA_DIVISION and FORMULA1 affecting only this set; with only
        // BUNDESLIGA enabled, up to eight entries are removed.
        val disabledPagers = SettingsUtils.getStringSetCompat(sharedPreferences, key, entryValues).toMutableSet()

        val remoteConfig = OldSportLiveRemoteConfig()

        if(!remoteConfig.isCompetitionEnabled("BUNDESLIGA")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_bundesliga_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("BUNDESLIGA2")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_bundesliga2_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("CHAMPIONS_LEAGUE")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_champions_league_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("EUROPA_LEAGUE")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_europa_league_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("PREMIER_LEAGUE")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_premier_league_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("PRIMERA_DIVISION")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_primera_division_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("DFB_POKAL")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_dfb_pokal_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("FWM")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_championship_teaser_enable_key)
        }

        if(!remoteConfig.isCompetitionEnabled("FORMULA1")) {
            removeIfNeeded(disabledPagers, R.string.prefs_sport_live_teaser_f1_teaser_enable_key)
        }

        // Saved under the same key it was read from, replacing the stored set.
        sharedPreferences.edit().putStringSet(key, disabledPagers).apply()
    }

    /**
     * Resolves the resource to its string and removes it when present; an absent entry leaves the
     * set unchanged.
     */
    private fun removeIfNeeded(set: MutableSet<String>, @StringRes id: Int) {
        val needle = FolApplication.instance.getString(id)
        if(set.contains(needle)) {
            set.remove(needle)
        }
    }

}
