/*
 * Holds one record of thirteen required String properties, including some whose names suggest
 * numbers or times; RacingGpInfoJsonAdapter maps the record to and from JSON.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacingGpInfo(
    val countryName: String,
    val countryNameShort: String,
    val endTimestamp: String,
    val gpDistance: String,
    val gpEndDate: String,
    val gpNumber: String,
    val gpStartDate: String,
    val numberOfLaps: String,
    val startTimestamp: String,
    val timeStatus: String,
    val trackIconName: String,
    val trackLength: String,
    val trackName: String
)
