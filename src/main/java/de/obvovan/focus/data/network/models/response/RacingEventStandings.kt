/*
 * Holds the ranking of one session; unlike RacingEvent, all six fields, including the session
 * times, are required.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacingEventStandings(
    val endDateTime: String,

    val ranking: List<RacingRankingStanding>,

    val sessionName: String,

    val sessionType: String,

    val startDateTime: String,

    val timeStatus: String
)
