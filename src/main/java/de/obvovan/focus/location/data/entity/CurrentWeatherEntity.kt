/*
 * Holds current weather values decoded from serialized data; absent keys decode as null.
 */
package de.obvovan.focus.location.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CurrentWeatherEntity(
    val temperature: String? = null,
    @SerialName("icon_code") val iconCode: String? = null
)
