/*
 * Holds one decoded location lookup result. It is serializable from JSON, with the keys lat and
 * lon mapped by SerialName, and Parcelable for Android bundles.
 */
package de.obvovan.focus.location.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Latitude and longitude are non-nullable Doubles, so decoding fails unless lat and lon hold
 * numbers.
 */
@Parcelize
@Serializable
data class IPLocationEntity(
    private val status: String?,
    val city: String?,
    @SerialName("lat") val latitude: Double,
    @SerialName("lon") val longitude: Double,
    private val query: String?,
    val countryCode: String?
) : Parcelable
