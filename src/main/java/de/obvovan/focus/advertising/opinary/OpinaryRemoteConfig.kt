/*
 * Reads Opinary settings from the remote config. The overview widget list is the JSON array under
 * one key, parsed with Gson. Any failure, including a parse that yields null and trips the !!, is
 * logged and gives an empty list, so callers get no exception.
 */
package de.obvovan.focus.advertising.opinary

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.obvovan.focus.advertising.opinary.overview.OpinaryOverviewEntity
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import de.obvovan.focus.util.LogUtils

class OpinaryRemoteConfig : BaseRemoteConfig() {
    fun fetchOpinaryOverviewItemEntity(): List<OpinaryOverviewEntity> {
        return try {
            val string = this.getString("opinary_overview_widgets")
            val type = object : TypeToken<List<OpinaryOverviewEntity>>() {}.type
            Gson().fromJson<List<OpinaryOverviewEntity>>(string, type)!!
        } catch (e: Exception) {
            Log.e(LogUtils.getLogTag(this), "Exception while parsing OpinaryOverviewEntity: $e")
            listOf()
        }
    }

    /**
     * The poll service's address for the poll of an article, empty when none is configured.
     */
    val articlePollRequestUrl: String
        get() = getString("opinary_article_poll_request_url")
}
