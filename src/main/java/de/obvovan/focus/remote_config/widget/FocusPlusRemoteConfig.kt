/*
 * Reads the focus_plus_widget_configuration remote-config string, parses it into the nested
 * RemoteConfig and copies its five fields into a FocusPlusConfiguration. A blank value, a parse
 * failure or a missing field all end in null, so callers get either a complete configuration or
 * none.
 */
package de.obvovan.focus.remote_config.widget

import android.util.Log
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.obvovan.focus.domain.model.FocusPlusConfiguration
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import de.obvovan.focus.util.LogUtils

class FocusPlusRemoteConfig : BaseRemoteConfig() {

    private val moshi = Moshi.Builder().build()

    fun getFocusPlusRemoteConfig(): FocusPlusConfiguration? {
        val stringConfig = getString("focus_plus_widget_configuration")

        // Blank covers empty and whitespace-only strings, which skip parsing entirely.
        if (stringConfig.isBlank()) {
            return null
        }

        try {
            // Moshi resolves this @JsonClass type to
            // FocusPlusRemoteConfig_RemoteConfigJsonAdapter, which throws when any of the five
            // keys is absent or null.
            val jsonAdapter = moshi.adapter(RemoteConfig::class.java)

            val remoteConfig = jsonAdapter.fromJson(stringConfig)

            return remoteConfig?.mapRemoteConfig()

        } catch (e: Exception) {
            // Malformed JSON or missing keys end up here; the exception is logged only when
            // LoggingPrefs has logging switched on.
            if (LoggingPrefs.isLoggingEnabled()) {
                Log.e(LogUtils.getLogTag(this, "getFocusPlusWidgetConfiguration"), "Exception: $e")
            }
            return null
        }
    }

    @JsonClass(generateAdapter = true)
    data class RemoteConfig(
        @Json(name = "tab_enabled")
        val tabEnabled: Boolean,
        @Json(name = "widget_text1")
        val widgetText1: String,
        @Json(name = "widget_text2")
        val widgetText2: String,
        @Json(name = "widget_button_text")
        val widgetButtonText: String,
        @Json(name = "url")
        val url: String,
    )

    /**
     * The arguments go by position, so their order must match the FocusPlusConfiguration
     * constructor's parameters.
     */
    private fun RemoteConfig.mapRemoteConfig(): FocusPlusConfiguration =
        FocusPlusConfiguration(
            tabEnabled,
            widgetText1,
            widgetText2,
            widgetButtonText,
            url,
        )
}
