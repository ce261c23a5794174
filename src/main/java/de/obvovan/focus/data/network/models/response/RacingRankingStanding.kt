/*
 * Holds one driver's row of a racing standings table as decoded from JSON; every field is a
 * required non-null string except pitStops, which may be absent or null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacingRankingStanding(
    val driverFirstName: String,
    val driverId: String,
    val driverLastName: String,
    val driverName: String,
    val driverNationality: String,
    val driverStatus: String,
    val laps: String,
    val pitStops: String?,
    val points: String,
    val position: String,
    val startingNumber: String,
    val teamCar: String,
    val teamEngine: String,
    val teamName: String,
    val time: String,
    val victories: String,
)
