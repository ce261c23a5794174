/*
 * Holds one competition round and its games, read from JSON by Moshi. Only round may be null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballDataCompetition(
    val competition: String,
    val sportType: String,
    val isTournament: Boolean,
    val games: List<FootballDataGame>,
    val round: String?,
    val roundName: String
)
