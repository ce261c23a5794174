/*
 * Lists the supported competitions, each with a display string resource, a stable key and a
 * women's-competition flag; the key drives both lookup and the derived path.
 */
package de.obvovan.focus.domain.model

import androidx.annotation.StringRes
import de.obvovan.focus.R

enum class CompetitionType(
    @StringRes val nameResId: Int,
    val key: String,
    val isWomanCompetition: Boolean = false
) {
    EUROPEAN_CHAMPIONSHIP(R.string.competition_european, "EUROPEAN_CHAMPIONSHIP"),
    BUNDESLIGA(R.string.competition_bundesliga, "BUNDESLIGA"),
    BUNDESLIGA2(R.string.competition_2bundesliga, "BUNDESLIGA2"),
    CHAMPIONS_LEAGUE(R.string.competition_champions_league, "CHAMPIONS_LEAGUE"),
    DFB_POKAL(R.string.competition_dfb_pokal, "DFB_POKAL"),
    EUROPA_LEAGUE(R.string.competition_europa_league, "EUROPA_LEAGUE"),
    CLUB_WORLD_CUP(R.string.competition_club_world_cup, "CLUB_WORLD_CUP"),
    /**
     * This is the only entry that sets isWomanCompetition, so it is the only one that passes all
     * three arguments.
     */
    WOMEN_EUROPEAN_CHAMPIONSHIP(
        R.string.competition_women_european_championship,
        "WOMEN_EUROPEAN_CHAMPIONSHIP",
        true
    ),
    NATIONS_LEAGUE(R.string.competition_nations_league, "NATIONS_LEAGUE"),
    EUROPEAN_QUALIFIERS(
        R.string.competition_international_world_cup_euro_qualification,
        "INTL_WORLDCUP_EURO_QUALIF"
    ),
    INTERNATIONAL_FRIENDLY_MATCHES(R.string.competition_international_friendly_matches, "INTL_FRIENDSHIP");

    /**
     * Built from key, not from the enum name, so EUROPEAN_QUALIFIERS gives
     * "intl_worldcup_euro_qualif-special".
     */
    val relativeBasePath: String = key.lowercase() + "-special"

    companion object {
        /**
         * Matches on key rather than name, so "INTL_FRIENDSHIP" finds
         * INTERNATIONAL_FRIENDLY_MATCHES while that entry's own name would not match; null or
         * unknown input returns null.
         */
        fun valueOfOrNull(value: String?) = entries.firstOrNull { it.key == value }
    }
}
