/*
 * Decodes the JSON under "track_article_url_webview_configuration" with Moshi into a single
 * nullable flag and wraps that flag in a TrackArticleWebViewUrlConfiguration.
 */
package de.obvovan.focus.remote_config

import android.util.Log
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.obvovan.focus.domain.model.TrackArticleWebViewUrlConfiguration
import de.obvovan.focus.util.remote_config.BaseRemoteConfig

class TrackArticleUrlWebViewRemoteConfig : BaseRemoteConfig() {

    private val moshi = Moshi.Builder().build()

    /**
     * Null when the key is blank, can't be parsed or has no trackingEnabled value.
     */
    val trackArticleUrlWebViewConfig: TrackArticleWebViewUrlConfiguration?
        get() {
            val stringConfig = getString("track_article_url_webview_configuration")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                // fromJson can return null, and trackingEnabled is null when the field is missing
                // or JSON null. Either case ends the chain with null instead of defaulting to
                // false, so {"trackingEnabled":false} and {} give different results.
                moshi.adapter(RemoteConfig::class.java).fromJson(stringConfig)
                    ?.trackingEnabled
                    ?.let { TrackArticleWebViewUrlConfiguration(it) }
            } catch (e: Exception) {
                Log.e("TrackArticleUrlWebView", "Exception: $e")
                null
            }
        }

    @JsonClass(generateAdapter = true)
    data class RemoteConfig(
        val trackingEnabled: Boolean?,
    )
}
