/*
 * Parses one JSON string into an ad slot layout. The top-level object needs an "adSlots" array;
 * toAdSlot turns each entry into an AdSlot, and its optional sizes go through toSizes. Any
 * failure, even in a single slot or size, throws the whole layout away.
 */
package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.domain.model.AdSlotSizeModel
import de.obvovan.focus.domain.model.AdSlotsPositioningConfiguration
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * The overview's ad slot layout. Null when the key is blank or can't be read, so that
 * RemoteConfigManager falls back to its fixed layout.
 */
class AdSlotsPositioningRemoteConfig : BaseRemoteConfig() {

    val adSlotPositionConfig: AdSlotsPositioningConfiguration?
        get() {
            val stringConfig = getString("ad_slots_positioning_configuration")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                val json = JSONObject(stringConfig)
                val slots = json.getJSONArray("adSlots")
                AdSlotsPositioningConfiguration(
                    adSlots = (0 until slots.length()).map { slots.getJSONObject(it).toAdSlot() },
                    abTestId = json.optString("abTestId"),
                )
            } catch (e: Exception) {
                Log.e("AdSlotsPositioning", "Exception: $e")
                null
            }
        }

    /**
     * A missing "type" makes getString throw. position and inventoryCode become null when they are
     * missing or JSON null, enabled defaults to true and lazyloading to false. So
     * {"type":"banner","position":3} gives an enabled slot that is not lazy-loaded and has null
     * sizes.
     */
    private fun JSONObject.toAdSlot() = AdSlotsPositioningConfiguration.AdSlot(
        type = getString("type"),
        position = if (has("position") && !isNull("position")) getInt("position") else null,
        sizes = optJSONArray("sizes")?.toSizes(),
        inventoryCode = if (has("inventoryCode") && !isNull("inventoryCode")) getString("inventoryCode") else null,
        enabled = optBoolean("enabled", true),
        lazyloading = optBoolean("lazyloading", false),
    )

    private fun JSONArray.toSizes() = (0 until length()).map {
        val size = getJSONObject(it)
        AdSlotSizeModel(width = size.getInt("width"), height = size.getInt("height"))
    }
}
