/*
 * Maps each competition type to the tracking label for its live overview page. Formula 1 gets its
 * own label, and every other competition shares one.
 */
package de.obvovan.focus.tracking

import de.obvovan.focus.domain.model.CompetitionType

fun CompetitionType.getSportLiveOverviewPageTracking(): String {
    // The when has no else branch, so adding a CompetitionType value stops compilation until it is
    // given a label here.
    return when (this) {
        CompetitionType.FORMULA1 -> "grand_prix-übersicht"
        CompetitionType.BUNDESLIGA,
        CompetitionType.BUNDESLIGA2,
        CompetitionType.PRIMERA_DIVISION,
        CompetitionType.CHAMPIONS_LEAGUE,
        CompetitionType.EUROPA_LEAGUE,
        CompetitionType.PREMIER_LEAGUE,
        CompetitionType.EUROPEAN_CHAMPIONSHIP,
        CompetitionType.OLYMPIC_GAMES,
        CompetitionType.CLUB_WORLD_CUP,
        CompetitionType.WOMEN_EUROPEAN_CHAMPIONSHIP,
        CompetitionType.DFB_POKAL -> "live-ergebnisse"
    }
}
