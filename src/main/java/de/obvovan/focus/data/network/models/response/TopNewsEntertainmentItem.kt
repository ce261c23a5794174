/*
 * Declares an entertainment news item whose five fields must all be present and non-null;
 * TopNewsEntertainmentItemJsonAdapter applies that rule when reading JSON.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopNewsEntertainmentItem(
    @Json(name = "german") val german: NewsInfo,
    @Json(name = "id") val id: String,
    @Json(name = "image") val image: String,
    @Json(name = "mainRessort") val mainRessort: String,
    @Json(name = "timestamp") val timestamp: Long
)
