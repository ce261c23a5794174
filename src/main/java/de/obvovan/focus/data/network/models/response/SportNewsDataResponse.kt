/*
 * Models the nested JSON reply as Kotlin classes: a response holds optional content, content holds
 * optional top news read from the key "top_news", and top news holds an optional list of items,
 * each with an optional image and optional overhead and headline text.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SportNewsDataResponse(
    val content: SportNewsDataContent?
) {
    @JsonClass(generateAdapter = true)
    data class SportNewsDataContent(
        @Json(name = "top_news")
        val topNews: SportNewsDataTopNews?
    ) {
        @JsonClass(generateAdapter = true)
        data class SportNewsDataTopNews(
            val items: List<SportNewsDataItem>?
        ) {
            @JsonClass(generateAdapter = true)
            data class SportNewsDataItem(
                val image: SportNewsDataImage?,
                val url: String,
                val overhead: String?,
                val headline: String?
            ) {
                @JsonClass(generateAdapter = true)
                data class SportNewsDataImage(
                    val url: String
                )
            }
        }
    }
}
