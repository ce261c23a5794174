/*
 * Reads the JSON string stored under the "widgets_positions" remote config key and parses it with
 * Gson into phone and tablet positions for each widget. A blank value or any parse exception gives
 * null. The exception is logged only when logging is enabled in LoggingPrefs.
 */
package de.obvovan.focus.overview.widget.data

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import de.obvovan.focus.util.LogUtils

class WidgetsPositionsRemoteConfig : BaseRemoteConfig() {
    fun getWidgetsPositionsConfig(): WidgetsPositions? {
        val configJson = getString("widgets_positions")
        if (configJson.isBlank()) {
            return null
        }

        // Parse failures return null instead of throwing, so callers must handle a missing
        // configuration.
        return try {
            Gson().fromJson(configJson, WidgetsPositions::class.java)
        } catch (e: Exception) {
            if (LoggingPrefs.isLoggingEnabled()) {
                Log.e(LogUtils.getLogTag(this, "getWidgetsPositionsConfig"), "Exception: $e")
            }
            null
        }
    }

    data class WidgetsPositions(
        @SerializedName("sport") private val sport: WidgetPosition,
        @SerializedName("weather") val weather: WidgetPosition,
        @SerializedName("rating") val rating: WidgetPosition
    )

    data class WidgetPosition(
        @SerializedName("phone") val phone: Int,
        @SerializedName("tablet") val tablet: Int
    )
}
