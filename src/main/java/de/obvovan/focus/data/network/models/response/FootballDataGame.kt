/*
 * Holds one match with home and away teams and a live flag, read from JSON. Only statusText and
 * group may be null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballDataGame(
        val eventId: String,
        val startDate: String,
        val startTime: String,
        val statusCode: String,
        val statusText: String?,
        val teamAway: FootballDataTeam,
        val teamHome: FootballDataTeam,
        val live: Boolean,
        val group: String?
)
