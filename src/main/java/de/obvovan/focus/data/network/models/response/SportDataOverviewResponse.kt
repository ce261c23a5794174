/*
 * Top-level sport overview body: two optional lists, one of football competitions and one of
 * racing competitions.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SportDataOverviewResponse(
    val football: List<FootballDataCompetition>?,
    val racing: List<RacingDataCompetition>?,
)
