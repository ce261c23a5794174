package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

class PushNotificationRemoteConfig : BaseRemoteConfig() {

    /**
     * The CleverPush channel id configured for the environment key ("live", "stage"); null when
     * the environment has none or the value can't be read.
     */
    fun getCleverPushChannelIdByEnvironment(environment: String): String? {
        val stringConfig = getString("clever_push_channel_ids")
        if (stringConfig.isBlank()) {
            return null
        }
        return try {
            val json = JSONObject(stringConfig)
            if (json.isNull(environment)) null else json.getString(environment)
        } catch (e: Exception) {
            Log.e("PushNotificationRemoteConfig", "Exception: $e")
            null
        }
    }
}
