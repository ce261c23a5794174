/*
 * Reads the sport live remote config JSON once, at construction, and answers whether a named
 * competition is in its enabled list.
 */
package de.obvovan.focus.sport_live

import com.google.gson.Gson
import de.obvovan.focus.util.remote_config.BaseRemoteConfig

/**
 * Old remote config setup for the enabled sport live competitions.
 */
class OldSportLiveRemoteConfig : BaseRemoteConfig() {

    private var config: SportLiveConfig? = null

    init {
        fetchValues()
    }

    private fun fetchValues(): SportLiveConfig? {
        val json = getString("sport_live_config")
        if (json.isBlank()) {
            return null
        }
        return try {
            config = Gson().fromJson(json, SportLiveConfig::class.java)
            config
        } catch (e: Exception) {
            null
        }
    }

    /**
     * False when the JSON was blank or failed to parse, or when the parsed list is null; names
     * must match exactly.
     */
    fun isCompetitionEnabled(competition: String): Boolean = config?.run {
        enabledSportCompetitions?.contains(competition)
    } ?: false

}
