/*
 * Reads the teaser overhead remote-config string and parses it with Gson into a
 * TeaserOverheadConfigItem. It returns null for a blank value, or for any exception while parsing,
 * which is logged.
 */
package de.obvovan.focus.overview.teaser.overhead_config

import android.util.Log

import com.google.gson.Gson

import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import de.obvovan.focus.util.LogUtils

class TeaserOverheadRemoteConfig : BaseRemoteConfig() {

    fun getTeaserOverheadEnabled(): TeaserOverheadConfigItem? {
        val config = getString("teaser_overhead_config")

        // Empty or whitespace-only values return null without calling Gson.
        if (config.isBlank())
            return null

        return try {
            val type = TeaserOverheadConfigItem::class.java
            Gson().fromJson(config, type)
        } catch (e: Exception) {
            Log.e(LogUtils.getLogTag(this), "Exception while parsing TeaserOverheadConfigItem: $e")
            null
        }
    }
}
