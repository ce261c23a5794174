/*
 * Reads the JSON object under "my_news_configuration" into a MyNewsConfiguration made of a list of
 * section names and an A/B test id.
 */
package de.obvovan.focus.remote_config

import android.util.Log
import de.obvovan.focus.domain.model.MyNewsConfiguration
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import org.json.JSONObject

class MyNewsRemoteConfig : BaseRemoteConfig() {

    /**
     * A blank or unreadable value gives a configuration with neither sections nor test id.
     */
    fun getMyNewsConfig(): MyNewsConfiguration {
        val stringConfig = getString("my_news_configuration")
        if (stringConfig.isBlank()) {
            return MyNewsConfiguration(null, null)
        }
        return try {
            val json = JSONObject(stringConfig)
            // A missing "sections" array gives null sections, not an empty list. An empty array
            // gives an empty list.
            val sections = json.optJSONArray("sections")?.let { array ->
                (0 until array.length()).map { array.getString(it) }
            }
            // abTestId is null in the two cases isNull covers: the key is missing, or its value is
            // JSON null.
            MyNewsConfiguration(sections, if (json.isNull("abTestId")) null else json.getString("abTestId"))
        } catch (e: Exception) {
            Log.e("MyNewsRemoteConfig", "Exception: $e")
            MyNewsConfiguration(null, null)
        }
    }
}
