/*
 * Holds the status, city, coordinates, query and country code from an IP location JSON reply; only
 * lat and lon are non-null, as Doubles, and the type is Parcelable.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IpLocationResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "lat") val latitude: Double,
    @Json(name = "lon") val longitude: Double,
    @Json(name = "query") val query: String?,
    @Json(name = "countryCode") val countryCode: String?,
) : Parcelable
