/*
 * Reads the app rating settings stored as JSON under the remote config key app_rating_config and
 * parses them into RemoteConfig.
 */
package de.obvovan.focus.domain.remote_config

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.obvovan.focus.util.remote_config.BaseRemoteConfig

class AppRatingRemoteConfig: BaseRemoteConfig() {

    private val moshi = Moshi.Builder().build()

    fun getConfig(): RemoteConfig? {
        val data = getString("app_rating_config")
        // A blank string returns null without attempting to parse.
        if (data.isBlank()) {
            return null
        }

        return try {
            val remoteConfigAdapter = moshi.adapter(RemoteConfig::class.java)
            remoteConfigAdapter.fromJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * With this annotation, Moshi looks up the adapter class
     * AppRatingRemoteConfig_RemoteConfigJsonAdapter by naming convention.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteConfig(
        val daysAfterInstallation: Int,
        val daysAfterLastShown: Int,
        val enabled: Boolean
    )
}
