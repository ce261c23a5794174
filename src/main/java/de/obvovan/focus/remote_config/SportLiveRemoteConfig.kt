package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

/**
 * The competitions sport live covers, read from the same remote parameter as the old
 * sport-live config. Unknown competition keys are dropped.
 */
class SportLiveRemoteConfig : BaseRemoteConfig() {

    val sportLiveConfig: List<CompetitionType>?
        get() {
            val stringConfig = getString("sport_live_config")
            if (stringConfig.isBlank()) {
                return null
            }
            return try {
                val competitions = JSONObject(stringConfig).getJSONArray("enabledSportCompetitions")
                (0 until competitions.length()).mapNotNull {
                    CompetitionType.valueOfOrNull(competitions.getString(it))
                }
            } catch (e: Exception) {
                Log.e("SportLiveRemoteConfig", "Exception: $e")
                null
            }
        }
}
