/*
 * Holds one team's JSON-mapped fields and derives the flag image URL from iconCode on every read.
 */
package de.obvovan.focus.ui.screen.sport_notification_teams.model

import com.squareup.moshi.JsonClass
import de.obvovan.focus.image.StaticImageUtils

@JsonClass(generateAdapter = true)
data class SportNotificationTeam(val iconCode: String, val id: String, val name: String, val selected: Boolean) {
    val iconUrl: String
        get() = StaticImageUtils.getFootballTeamFlagUrl(iconCode)
}
