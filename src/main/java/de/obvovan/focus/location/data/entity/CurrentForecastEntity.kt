/*
 * Holds a decoded current-forecast response whose JSON keys are bound through the serial names,
 * and is parcelable so Android components can pass it along.
 */
package de.obvovan.focus.location.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response lacking any key still decodes.
 */
@Serializable
@Parcelize
data class CurrentForecastEntity(
    @SerialName("location_name")
    val locationName: String? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("forecasts")
    val forecasts: List<WeatherForecastEntity>? = null,
    @SerialName("alerts_headlines_summary")
    val alertsHeadlinesSummary: String? = null,
    @SerialName("exit_links")
    val exitLinks: ExitLinksEntity? = null
) : Parcelable
