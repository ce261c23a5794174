/*
 * Serves the sport widget's settings and turns a network widget response into the domain live
 * model. Most settings are flows read from the DataStore prefs manager and suspend setters that
 * write back to it, so collectors of those flows see each saved value. The home position is the
 * exception: it lives only in this instance's memory. Mapping the response runs on the IO
 * dispatcher and creates a new list of domain event items without changing the response.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.data.repo.SportWidgetRepository
import de.obvovan.focus.domain.manager.DataStorePrefsManager
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportCompetition
import de.obvovan.focus.domain.model.SportEventItem
import de.obvovan.focus.domain.model.SportLiveModel
import de.obvovan.focus.image.StaticImageUtils
import de.obvovan.focus.ui.widget.sport.model.EventState
import de.obvovan.focus.util.dateFromTimeAndDateString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class SportWidgetRepositoryImpl(
    private val dataStorePrefsManager: DataStorePrefsManager,
) : BaseRepository(), SportWidgetRepository {

    override fun getSportWidgetEnabled(): Flow<Boolean> {
        return dataStorePrefsManager.sportWidgetEnabled
    }

    override suspend fun setSportWidgetEnabled(state: Boolean) {
        dataStorePrefsManager.setSportWidgetEnabled(state)
    }

    /**
     * Events whose competition string CompetitionType.valueOfOrNull does not recognise are
     * dropped, and the rest keep their order. For example, three events where only the first and
     * third have known competitions give a two-item list. An empty events list gives an empty
     * model list.
     */
    override suspend fun mapSportLiveData(sportWidgetResponse: SportWidgetResponse): SportLiveModel {
        return withContext(Dispatchers.IO) {
            SportLiveModel(
                eventList = sportWidgetResponse.events.mapNotNull { event ->
                    // Filter by competition type
                    val competitionType = CompetitionType.valueOfOrNull(event.competition)
                        ?: return@mapNotNull null

                    // Determine event state based on live flag and status code
                    val eventState = when {
                        // The live flag is checked first, so an event marked live with status
                        // "PRE_MATCH" still maps to LIVE. Only "PRE_MATCH" yields PLANNED; "FULL",
                        // a null status and any unknown code all fall through to FINISHED.
                        event.live == true -> EventState.LIVE
                        event.statusCode == "FULL" -> EventState.FINISHED
                        event.statusCode == "PRE_MATCH" -> EventState.PLANNED
                        else -> EventState.FINISHED
                    }

                    // Team names fall back from short name to full name to an empty string. A
                    // missing score becomes "0", so a match with no scores shows 0 to 0. A missing
                    // icon code passes an empty string to the flag URL builder.
                    SportEventItem(
                        competitionType = competitionType,
                        state = eventState,
                        time = event.startTime.orEmpty(),
                        teamHomeName = event.teamHome.nameShort ?: event.teamHome.name ?: "",
                        teamHomeScore = event.teamHome.score?.toString() ?: "0",
                        teamHomeLogoUrl = StaticImageUtils.getFootballTeamFlagUrl(event.teamHome.iconCode.orEmpty()),
                        teamAwayName = event.teamAway.nameShort ?: event.teamAway.name ?: "",
                        teamAwayScore = event.teamAway.score?.toString() ?: "0",
                        teamAwayLogoUrl = StaticImageUtils.getFootballTeamFlagUrl(event.teamAway.iconCode.orEmpty()),
                        currentMinutesLabel = event.currentMinutesLabel.orEmpty(),
                        startDate = dateFromTimeAndDateString(event.startDate, event.startTime),
                        id = event.eventId
                    )
                },
            )
        }
    }

    override val currentSportWidgetCompetitions: Flow<List<SportCompetition>>
        get() = dataStorePrefsManager.sportWidgetCompetitions

    override suspend fun saveCurrentSportWidgetCompetitions(competitions: List<SportCompetition>) {
        dataStorePrefsManager.setSportWidgetCompetitions(competitions)
    }

    /**
     * Starts at -1 until a caller sets it. It is not written to preferences, so each new
     * repository instance starts again at -1.
     */
    private var sportWidgetHomePosition = -1

    override fun getSportWidgetHomePosition(): Int = sportWidgetHomePosition

    override fun setSportWidgetHomePosition(position: Int) {
        sportWidgetHomePosition = position
    }

    override val sportWidgetExtendedMode: Flow<Boolean>
        get() = dataStorePrefsManager.sportWidgetExtendedMode

    override suspend fun setSportWidgetExtendedMode(extended: Boolean) {
        dataStorePrefsManager.setSportWidgetExtendedMode(extended)
    }
}
