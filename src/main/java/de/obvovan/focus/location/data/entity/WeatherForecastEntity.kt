/*
 * Holds one decoded forecast entry. SerialName maps its snake_case JSON keys, and Parcelable lets
 * it travel between Android components.
 */
package de.obvovan.focus.location.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is a nullable String, so a JSON null decodes without error.
 */
@Parcelize
@Serializable
data class WeatherForecastEntity(
    @SerialName("time_of_day") val timeOfDay: String?,
    val temperature: String?,
    @SerialName("icon_code") val iconCode: String?
) : Parcelable
