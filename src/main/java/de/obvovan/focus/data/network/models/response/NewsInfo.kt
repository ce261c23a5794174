/*
 * Pairs a required TextValue headline with a required Tts read from the ttsCar key.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsInfo(
    @Json(name = "headline")
    val headline: TextValue,
    @Json(name = "ttsCar")
    val ttsCar: Tts
)
