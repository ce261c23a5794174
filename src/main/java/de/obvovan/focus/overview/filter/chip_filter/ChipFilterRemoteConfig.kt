package de.obvovan.focus.overview.filter.chip_filter

import android.util.Log
import com.google.gson.Gson
import de.obvovan.focus.util.remote_config.BaseRemoteConfig

/**
 * Reads the chip filter's configuration, a JSON object under "chip_filter_config". Without it, or
 * when it can't be read, the filter is off and offers no category.
 */
class ChipFilterRemoteConfig : BaseRemoteConfig() {

    val config: ChipFilterConfigItem
        get() {
            val json = getString(KEY)
            if (json.isBlank()) {
                return ChipFilterConfigItem()
            }
            return try {
                Gson().fromJson(json, ChipFilterConfigItem::class.java) ?: ChipFilterConfigItem()
            } catch (e: Exception) {
                Log.e("ChipFilterRemoteConfig", "Could not read $KEY", e)
                ChipFilterConfigItem()
            }
        }

    private companion object {
        const val KEY = "chip_filter_config"
    }
}
