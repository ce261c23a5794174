/*
 * A JSON object holding one text string, parsed with a Moshi adapter.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextValue(
    val text: String
)
