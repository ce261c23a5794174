/*
 * Holds four optional URLs decoded from serialized data, and is Parcelable so it can travel in
 * Android bundles.
 */
package de.obvovan.focus.location.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads lacking any of these keys still decode.
 */
@Parcelize
@Serializable
data class ExitLinksEntity(
    @SerialName("fallback") val fallbackUrl: String? = null,
    @SerialName("today") val todayUrl: String? = null,
    @SerialName("10_days") val tenDaysUrl: String? = null,
    @SerialName("local_alerts") val localAlertsUrl: String? = null
): Parcelable
