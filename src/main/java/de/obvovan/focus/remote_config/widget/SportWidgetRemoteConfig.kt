/*
 * Reads the sport_widget_configuration remote-config string and parses it as a JSON object to find
 * out whether the sport widget is enabled.
 */
package de.obvovan.focus.remote_config.widget

import android.util.Log
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import de.obvovan.focus.util.LogUtils

class SportWidgetRemoteConfig : BaseRemoteConfig() {

    private val moshi = Moshi.Builder().build()

    /**
     * Returns null rather than false when the value is blank or cannot be parsed, so callers can
     * tell an absent setting from a disabled one.
     */
    fun isSportWidgetEnabled(): Boolean? {
        val stringConfig = getString("sport_widget_configuration")

        if (stringConfig.isBlank()) {
            return null
        }

        try {
            val jsonAdapter = moshi.adapter(RemoteConfig::class.java)

            val remoteConfig = jsonAdapter.fromJson(stringConfig)

            return remoteConfig?.mapRemoteConfig()

        } catch (e: Exception) {
            if (LoggingPrefs.isLoggingEnabled()) {
                Log.e(LogUtils.getLogTag(this, "getSportWidgetConfig"), "Exception: $e")
            }
            return null
        }
    }

    /**
     * enabled is non-null, so an object without it fails in the adapter, and the method above
     * returns null.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteConfig(
        @Json(name = "enabled")
        val enabled: Boolean,
    )

    private fun RemoteConfig.mapRemoteConfig(): Boolean = enabled
}
