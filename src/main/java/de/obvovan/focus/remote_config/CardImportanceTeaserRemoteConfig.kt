package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

/**
 * Whether taps on the top-news cards are reported to Firebase Analytics, from the JSON object
 * under "card_importance_teaser" ({"enabled": true}). Without it, they are not.
 */
class CardImportanceTeaserRemoteConfig : BaseRemoteConfig() {

    fun getCardImportanceTeaserItem(): CardImportanceTeaserItem {
        val stringConfig = getString("card_importance_teaser")
        if (stringConfig.isBlank()) {
            return CardImportanceTeaserItem(false)
        }
        return try {
            CardImportanceTeaserItem(JSONObject(stringConfig).optBoolean("enabled", false))
        } catch (e: Exception) {
            Log.e("CardImportanceTeaserRemoteConfig", "Exception: $e")
            CardImportanceTeaserItem(false)
        }
    }

    data class CardImportanceTeaserItem(val enabled: Boolean)
}
