/*
 * Holds one racing competition payload; eventStandings is its only nullable field, and every other
 * field is required.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacingDataCompetition(
    val championshipStandings: List<RacingChampionshipStanding>,

    val competition: String,

    val eventStandings: RacingEventStandings?,

    val events: List<RacingEvent>,

    val gpInfo: RacingGpInfo,

    val sportType: String

)
