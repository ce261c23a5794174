/*
 * Builds the entertainment model from two API calls: the top-news list and the config resources.
 * News items are kept only when their German car TTS entry reports state "ok" and has a URL, and
 * each timestamp becomes a localized relative age. The config supplies the outro and, when
 * present, the Tealium tracking re-encoded as JSON. A failing news fetch fails the whole Result,
 * while a failing config fetch only leaves outro and tracking null.
 */
package de.obvovan.focus.domain.repo

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.obvovan.focus.R
import de.obvovan.focus.data.network.api.BurdaProductsApi
import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse
import de.obvovan.focus.data.repo.BurdaProductsRepository
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.domain.model.EntertainmentModel
import de.obvovan.focus.domain.model.NewsEntertainment
import de.obvovan.focus.domain.model.OutroEntertainment
import de.obvovan.focus.domain.model.TealiumTracking
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BurdaProductsRepositoryImpl(
    private val burdaProductsApi: BurdaProductsApi,
    private val stringManager: StringManager
) : BaseRepository(), BurdaProductsRepository {

    override suspend fun getTopNewsEntertainment() = withContext(Dispatchers.IO) {

        try {
            val topNews = burdaProductsApi.getTopNews().mapNotNull {
                // Items without playable audio are dropped, so the list can end up empty without
                // the Result failing.
                if (it.german.ttsCar.state == "ok" && it.german.ttsCar.url != null) {
                    // Only the first character of the ressort is uppercased, so "politik" becomes
                    // "Politik".
                    NewsEntertainment(it.id, it.mainRessort.replaceFirstChar { char -> char.uppercase() }, it.german.headline.text, formatTimestamp(it.timestamp), Uri.parse(it.german.ttsCar.url), Uri.parse(it.image))
                } else {
                    null
                }
            }
            // getOutroAndTracking catches its own errors, so a config failure shows up here as
            // nulls, not as a failed Result.
            val (outroEntertainment, tealiumTracking) = getOutroAndTracking()
            Result.success(EntertainmentModel(topNews, outroEntertainment, tealiumTracking))
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    private suspend fun getOutroAndTracking() = withContext(Dispatchers.IO) {
        try {
            val configResource = burdaProductsApi.getConfigResources()
            // Tracking is serialized back to a JSON string with a fresh Moshi adapter; if tracking
            // or tealium is absent, the tracking value is null.
            val result = if (configResource.tracking != null && configResource.tracking.tealium != null) {
                val moshi = Moshi.Builder().build()
                val jsonAdapter: JsonAdapter<ConfigResourcesResponse.Tealium> = moshi.adapter(ConfigResourcesResponse.Tealium::class.java)
                val modelJsonString = jsonAdapter.toJson(configResource.tracking.tealium)
                TealiumTracking(modelJsonString)
            } else {
                null
            }
            Pair(OutroEntertainment(configResource.common.outro.german.headline, configResource.common.outro.german.subheadline, Uri.parse(configResource.common.outro.german.audio.url), Uri.parse(configResource.common.outro.image.url)), result)
        } catch (e: Throwable) {
            e.printStackTrace()
            Pair(null, null)
        }
    }

    /**
     * The largest whole unit wins because each Duration conversion truncates: 90 minutes gives 1
     * hour, and 30 hours gives 1 day.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val duration = Duration.between(Instant.ofEpochMilli(timestamp), Instant.now())
        val diffInHours = duration.toHours()
        val diffInMinutes = duration.toMinutes()
        val diffInDays = duration.toDays()
        return if (diffInDays >= 1) {
            stringManager.getPluralStringByKey(R.plurals.days_ago_plurals, diffInDays.toInt())
        } else if (diffInHours >= 1) {
            stringManager.getPluralStringByKey(R.plurals.hours_ago_plurals, diffInHours.toInt())
        } else {
            stringManager.getPluralStringByKey(R.plurals.minutes_ago_plurals, diffInMinutes.toInt())
        }
    }
}
