/*
 * Models the kinds of sport live content the widget can show, one subclass per kind, each tagged
 * with its competitionType. Each subclass keeps its data private and exposes only toUiModel, which
 * maps it to the matching SportLiveUiModel subtype. The kinds built on lists cut them to their
 * first nine entries before mapping each entry through that element's own toUiModel.
 */
package de.obvovan.focus.domain.model

import de.obvovan.focus.ui.widget.sport.model.SportLiveUiModel

import java.util.Date

sealed class SportLiveItem(val competitionType: CompetitionType) {
    class OlympicGamesCompetition(competitionType: CompetitionType) : SportLiveItem(competitionType) {
        fun toUiModel() = SportLiveUiModel.OlympicGamesCompetitionUiModel(
            competitionType = competitionType
        )
    }

    class FootballCompetition(competitionType: CompetitionType, private val roundName: String, private val games: List<FootballGameItem>) : SportLiveItem(competitionType) {
        /**
         * Only the first nine games reach the UI: a list of twelve shows games one to nine, and an
         * empty list gives an empty list.
         */
        fun toUiModel() = SportLiveUiModel.FootballCompetitionUiModel(
            competitionType = competitionType,
            roundName = roundName,
            games = games.take(9).map {
                // Every game is labelled with the competition type's name, since a game carries no
                // competition of its own.
                it.toUiModel(
                    competitionName = competitionType.name
                )

            }
        )
    }

    class RacingGpDetail(competitionType: CompetitionType,
                         private val name: String,
                         private val country: String,
                         private val countryFlagUrl: String,
                         private val trackUrl: String,
                         private val startDate: Date,
                         private val endDate: Date,
                         private val length: String,
                         private val laps: String
    ) : SportLiveItem(competitionType) {
        fun toUiModel() = SportLiveUiModel.RacingGpDetailUiModel(
            competitionType = competitionType,
            name = name,
            country = country,
            countryFlagUrl = countryFlagUrl,
            trackUrl = trackUrl,
            startDate = startDate,
            endDate = endDate,
            length = length,
            laps = laps
        )
    }

    class RacingGpStandings(competitionType: CompetitionType, private val gpName: String, private val standings: List<RacingStanding>) : SportLiveItem(competitionType) {
        fun toUiModel() = SportLiveUiModel.RacingGpStandingsUiModel(
            competitionType = competitionType,
            gpName = gpName,
            standings = standings.take(9).map {
                // Grand prix standings pass false, so their UI rows carry null points.
                it.toUiModel(false)
            }
        )
    }

    class RacingChampionshipStandings(competitionType: CompetitionType, private val standings: List<RacingStanding>) : SportLiveItem(competitionType) {
        fun toUiModel() = SportLiveUiModel.RacingChampionshipStandingsUiModel(
            competitionType = competitionType,
            standings = standings.take(9).map {
                // Championship standings pass true, so their points are shown; like the grand prix
                // table, only nine rows are kept.
                it.toUiModel(true)
            }
        )
    }
}
