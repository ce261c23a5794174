/*
 * Reads the JSON object under "auto_play_configuration" into a RemoteConfig. Both flags default to
 * false when absent. optString gives an empty string for missing capabilities, so that field is
 * never null. pageAbTestId is null when it is missing or JSON null.
 */
package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

/**
 * Video autoplay settings. Null when the key is blank or can't be read.
 */
class AutoPlayRemoteConfig : BaseRemoteConfig() {

    val autoPlayConfig: RemoteConfig?
        get() {
            val stringConfig = getString("auto_play_configuration")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                val json = JSONObject(stringConfig)
                RemoteConfig(
                    isPremiumUserUseAutoplay = json.optBoolean("isPremiumUserUseAutoplay", false),
                    autoPlayDeviceCapabilities = json.optString("autoPlayDeviceCapabilities"),
                    enabled = json.optBoolean("enabled", false),
                    pageAbTestId = if (json.isNull("pageAbTestId")) null else json.getString("pageAbTestId"),
                )
            } catch (e: Exception) {
                // Invalid JSON, like any other exception, is logged and returned as null, the same
                // result a blank key gives.
                Log.e("AutoPlayRemoteConfig", "Exception: $e")
                null
            }
        }

    /**
     * enabled says whether the autoplay option is offered in the settings.
     */
    data class RemoteConfig(
        val isPremiumUserUseAutoplay: Boolean,
        val autoPlayDeviceCapabilities: String,
        val enabled: Boolean = false,
        val pageAbTestId: String? = null,
    )
}
