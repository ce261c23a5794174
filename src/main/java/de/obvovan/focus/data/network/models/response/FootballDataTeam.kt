/*
 * Holds one team's icon code, id, name and score; all four are required when read.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballDataTeam(
    val iconCode: String,
    val id: String,
    val name: String,
    val score: FootballDataScore,
)
