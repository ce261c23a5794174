/*
 * Reads the JSON object under "rating_widget_config" into three values: whether the widget is
 * enabled, after how many elapsed days it appears and after how many days it closes on its own.
 */
package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

class RatingWidgetRemoteConfig : BaseRemoteConfig() {

    /**
     * Null when the key is blank or can't be read; every field is required.
     */
    val config: RatingWidgetConfig?
        get() {
            val stringConfig = getString("rating_widget_config")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                val json = JSONObject(stringConfig)
                // getBoolean and getInt throw on a missing key, so {"enabled":true} on its own
                // gives null.
                RatingWidgetConfig(
                    json.getBoolean("enabled"),
                    json.getInt("elapsedDaysToAppear"),
                    json.getInt("daysBeforeAutomaticClose"),
                )
            } catch (e: Exception) {
                Log.e("RatingWidgetRemoteConfig", "Exception: $e")
                null
            }
        }

    data class RatingWidgetConfig(
        val enabled: Boolean,
        val elapsedDaysToAppear: Int,
        val daysBeforeAutomaticClose: Int,
    )
}
