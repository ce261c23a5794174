/*
 * Reads the JSON object under "teaser_style_configuration" into a teaser style name and an
 * optional page A/B test id.
 */
package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

class TeaserStyleRemoteConfig : BaseRemoteConfig() {

    /**
     * Null when the key is blank or can't be read.
     */
    val teaserStyleConfig: TeaserStyleConfig?
        get() {
            val stringConfig = getString("teaser_style_configuration")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                val json = JSONObject(stringConfig)
                // teaserStyle is required, so a missing one makes the whole result null.
                // pageAbTestId is null when it is missing or JSON null.
                TeaserStyleConfig(
                    json.getString("teaserStyle"),
                    if (json.isNull("pageAbTestId")) null else json.getString("pageAbTestId"),
                )
            } catch (e: Exception) {
                Log.e("TeaserStyleRemoteConfig", "Exception: $e")
                null
            }
        }

    data class TeaserStyleConfig(
        val teaserStyle: String,
        val pageAbTestId: String?,
    )
}
