/*
 * Holds current weather decoded from JSON. Both fields are nullable and default to null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentWeatherResponse(
    @Json(name = "temperature")
    val temperature: String? = null,

    @Json(name = "icon_code")
    val iconCode: String? = null,
)
