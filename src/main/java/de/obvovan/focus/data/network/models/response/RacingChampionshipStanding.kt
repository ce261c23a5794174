/*
 * Holds one driver's row in a championship standing, with every value as a string. Only pitStops
 * may be null or missing; the other fourteen are required when read.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacingChampionshipStanding(
    val driverFirstName: String,
    val driverId: String,
    val driverLastName: String,
    val driverName: String,
    val driverNationality: String,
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
