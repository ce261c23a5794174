/*
 * Declares a Tts JSON object whose url may be null or absent, while state is required.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tts(
    @Json(name = "url") val url: String?,
    @Json(name = "state") val state: String
)
