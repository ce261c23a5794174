/*
 * Holds the comment count read from a JSON object with a required integer "count".
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleCommentResponse(
    @Json(name = "count") val count: Int
)
