/*
 * Models a reply made of a success flag and a list of teams, where each team has an icon code, id,
 * short name and long name, and every property is required and non-null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SportLiveTeamsByCompetitionResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "teams") val teams: List<Team>
) {
    @JsonClass(generateAdapter = true)
    data class Team(
        @Json(name = "iconCode") val iconCode: String,
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "nameLong") val nameLong: String
    )
}
