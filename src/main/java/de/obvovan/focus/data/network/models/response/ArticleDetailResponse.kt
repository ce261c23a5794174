/*
 * Maps an article detail JSON object. The id, url and both timestamps must be present and
 * non-null, while every nullable field may be null or absent.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDetailResponse(
    @Json(name = "id") val id: String,
    @Json(name = "overhead") val overhead: String?,
    @Json(name = "headline") val headline: String?,
    @Json(name = "publishDateTime") val publishDateTime: Long,
    @Json(name = "updateDateTime") val updateDateTime: Long,
    @Json(name = "url") val url: String,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "section") val section: String?,
    @Json(name = "text") val text: List<String>?,
    @Json(name = "videoType") val videoType: String?,
    @Json(name = "hasCommentsDisabled") val hasCommentsDisabled: Boolean?
)
