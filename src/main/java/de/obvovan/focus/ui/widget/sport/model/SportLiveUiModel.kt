/*
 * Display models for the sport widget's live section, with one subclass per kind of content: a
 * football round's games, an Olympic games entry, championship standings, one grand prix's
 * standings and grand prix details. Each subclass derives its header icon and name resources from
 * the shared competition type, so callers pass only the raw round name, list, date or text values.
 * Because the class is sealed, a `when` over it can be exhaustive.
 */
package de.obvovan.focus.ui.widget.sport.model

import de.obvovan.focus.R
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.util.formatDayMonthYear
import java.util.Date

sealed class SportLiveUiModel(
    val competitionType: CompetitionType,
) {

    class FootballCompetitionUiModel(
        competitionType: CompetitionType,
        roundName: String,
        val games: List<FootballGameUiModel>,
    ) : SportLiveUiModel(competitionType) {
        val descriptionIconResId = competitionType.iconResId
        val descriptionResId = competitionType.nameResId
        /**
         * Plain text rather than a resource id, because the round name comes from the caller and
         * is not a fixed string.
         */
        val subDescription = roundName
    }

    class OlympicGamesCompetitionUiModel(
        competitionType: CompetitionType,
    ) : SportLiveUiModel(competitionType) {
        private val descriptionIconResId = competitionType.iconResId
        val descriptionResId = competitionType.nameResId
    }

    class RacingChampionshipStandingsUiModel(
        competitionType: CompetitionType,
        val standings: List<RacingStandingUiModel>,
    ) : SportLiveUiModel(competitionType) {
        val descriptionIconResId = competitionType.iconResId
        val descriptionResId = competitionType.nameResId
        /**
         * A fixed resource, unlike the grand prix standings model, whose sub-description is the
         * grand prix name as text.
         */
        val subDescriptionResId = R.string.sport_widget_standings
    }

    class RacingGpStandingsUiModel(
        competitionType: CompetitionType,
        gpName: String,
        val standings: List<RacingStandingUiModel>,
    ) : SportLiveUiModel(competitionType) {
        val descriptionIconResId = competitionType.iconResId
        val descriptionResId = competitionType.nameResId
        /**
         * Shown in the same slot as the championship model's fixed sub-description resource, but
         * as caller-supplied text.
         */
        val subDescription = gpName
    }

    class RacingGpDetailUiModel(
        competitionType: CompetitionType,
        val name: String,
        val country: String,
        val countryFlagUrl: String,
        val trackUrl: String,
        startDate: Date,
        endDate: Date,
        length: String,
        laps: String,
    ) : SportLiveUiModel(competitionType) {
        /**
         * Built once at construction from the two dates passed in, with the same helper formatting
         * both ends so they match.
         */
        val datesLabel = "${startDate.formatDayMonthYear()} - ${endDate.formatDayMonthYear()}"
        /**
         * Format arguments for a string resource, in order length then laps, so that resource's
         * placeholders must expect them in that order.
         */
        val lengthLapsLabelArgs = arrayOf(length, laps)
    }
}
