/*
 * Holds one forecast entry as three nullable strings, mapped from the JSON keys time_of_day,
 * temperature and icon_code, and Parcelable for Android.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WeatherForecast(
    @Json(name = "time_of_day")
    val timeOfDay: String?,
    @Json(name = "temperature")
    val temperature: String?,
    @Json(name = "icon_code")
    val iconCode: String?
) : Parcelable
