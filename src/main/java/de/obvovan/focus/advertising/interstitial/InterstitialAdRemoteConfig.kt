package de.obvovan.focus.advertising.interstitial

import android.util.Log
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

/**
 * When an interstitial may show: the main switch and the two rules that can trigger it (after a
 * number of app starts, after a number of article views). Null when the key is blank or can't be
 * read.
 */
class InterstitialAdRemoteConfig : BaseRemoteConfig() {

    val interstitialConfig: RemoteConfig?
        get() {
            val stringConfig = getString("interstitial_ad_configuration")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                val json = JSONObject(stringConfig)
                RemoteConfig(
                    interstitialEnabled = json.optBoolean("interstitialEnabled", false),
                    afterAppStart = json.optJSONObject("afterAppStart")?.toCondition(),
                    articleImpression = json.optJSONObject("articleImpression")?.toCondition(),
                )
            } catch (e: Exception) {
                Log.e("InterstitialAdRemoteConf", "Exception: $e")
                null
            }
        }

    private fun JSONObject.toCondition() = Condition(
        enabled = optBoolean("enabled", false),
        count = optInt("count", 0),
    )

    data class RemoteConfig(
        val interstitialEnabled: Boolean,
        val afterAppStart: Condition?,
        val articleImpression: Condition?,
    )

    /**
     * A rule that fires once its counter reaches count.
     */
    data class Condition(
        val enabled: Boolean,
        val count: Int,
    )

    companion object {
        fun getConfig(): RemoteConfig? = InterstitialAdRemoteConfig().interstitialConfig
    }
}

/**
 * True when the rule is on and its counter has reached the rule's count (a count of 0 or less never
 * fires).
 */
fun conditionsMet(condition: InterstitialAdRemoteConfig.Condition, counter: Int): Boolean =
    condition.enabled && condition.count > 0 && counter >= condition.count
