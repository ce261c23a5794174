/*
 * Holds four optional URL strings read from JSON keys such as "10_days", all defaulting to null,
 * and can be passed between Android components as a Parcelable.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExitLinks(
    @Json(name = "fallback") val fallbackUrl: String? = null,
    @Json(name = "today") val todayUrl: String? = null,
    @Json(name = "10_days") val tenDaysUrl: String? = null,
    @Json(name = "local_alerts") val localAlertsUrl: String? = null
) : Parcelable
