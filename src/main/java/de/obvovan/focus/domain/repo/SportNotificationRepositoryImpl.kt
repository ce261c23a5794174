/*
 * Manages sport live push notification settings by combining push-topic subscriptions, locally
 * stored preferences, the remote team API and remote config. Writes first change the subscription
 * through PushNotificationManager and then persist the new state in DataStorePrefsManager. Reads
 * are exposed as Flows backed by those preferences. Teams fetched for competitions are mapped to
 * domain teams and then merged with the saved selections, so the UI sees each team's current
 * selected state.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.api.FolAppApi
import de.obvovan.focus.data.network.models.response.SportLiveTeamsByCompetitionResponse
import de.obvovan.focus.data.repo.SportNotificationRepository
import de.obvovan.focus.domain.manager.DataStorePrefsManager
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportNotificationEvent
import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.domain.model.SportTeam
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import de.obvovan.focus.utils.exception.GenericException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

internal class SportNotificationRepositoryImpl(
    private val dataStorePrefsManager: DataStorePrefsManager,
    private val folAppApi: FolAppApi,
    private val remoteConfigManager: RemoteConfigManager,
    private val pushNotificationManager: PushNotificationManager
) : BaseRepository(), SportNotificationRepository {

    /**
     * These flows are taken from the preferences manager once, at construction, and are handed
     * straight to callers.
     */
    private val sportNotificationEvents = dataStorePrefsManager.sportNotificationEvents
    private val sportNotificationMatches = dataStorePrefsManager.sportNotificationMatches
    private val sportNotificationTeams = dataStorePrefsManager.sportNotificationTeams

    override suspend fun setSportNotificationEnabled(enabled: Boolean): Boolean = pushNotificationManager.changeSubscriptionToSportLiveTopic(enabled)

    override suspend fun isSportNotificationEnabled(): Boolean = pushNotificationManager.isSubscribedToSportLiveTopic()

    override fun getSportNotificationEvents(): Flow<List<SportNotificationEvent>> = sportNotificationEvents

    override fun getSportNotificationTeams(): Flow<List<SportNotificationTeam>> = sportNotificationTeams

    override suspend fun setSportNotificationEvents(
        list: List<SportNotificationEvent>,
        type: SportNotificationEventType
    ) {
        // Only the first entry whose type equals the changed type updates its push subscription.
        // All other entries are saved without touching subscriptions, and if none matches, only
        // the list is stored.
        list.firstOrNull { item -> item.type == type }?.let {
            pushNotificationManager.subscribeSportNotificationEventType(
                it.type,
                it.selected
            )
        }
        dataStorePrefsManager.setSportNotificationEvents(list)
    }

    override suspend fun getTeamsByCurrentCompetitions(currentCompetitions: List<de.obvovan.focus.domain.model.CompetitionType>): Result<List<SportTeam>> {
        // Competition keys are joined with commas, so two competitions with keys x and y are sent
        // as "x,y". An empty list sends an empty string.
        val networkCall = wrapNetworkCall {
            folAppApi.getSportDataTeamsByCompetition(
                currentCompetitions.joinToString(",") { competition -> competition.key }
            )
        }
        val exception = networkCall.exceptionOrNull()
        if (exception == null) {
            val teams: SportLiveTeamsByCompetitionResponse =
                networkCall.getOrNull() as SportLiveTeamsByCompetitionResponse
            // A response that arrives but is flagged unsuccessful is still turned into a
            // GenericException failure.
            if (!teams.success) {
                return Result.failure(GenericException)
            }
            return Result.success(teams.teams.map { team ->
                SportTeam(
                    iconCode = team.iconCode,
                    id = team.id,
                    name = team.name,
                    nameLong = team.nameLong
                )
            })
        }
        // Network or parsing failures are passed on unchanged to the caller.
        return Result.failure(exception)
    }

    override suspend fun getSportNotificationTeamsByCompetition(sportTeamList: List<SportTeam>): Flow<List<SportNotificationTeam>> {
        // Each time the saved teams change, the whole list is rebuilt. The long name becomes the
        // display name. A team counts as selected only when a saved entry with the same id has
        // selected set to true, so unsaved teams default to false.
        return getSportNotificationTeams().flatMapLatest { teamsSaved ->
            flow {
                emit(
                    sportTeamList.map { team ->
                        SportNotificationTeam(
                            iconCode = team.iconCode,
                            id = team.id,
                            name = team.nameLong,
                            selected = teamsSaved.firstOrNull { it.id == team.id }?.selected == true
                        )
                    }
                )
            }
        }
    }

    /**
     * Keeps only the remote-config competitions that are among the six listed here, in
     * remote-config order. For example, a config of DFB_POKAL plus an unlisted type yields just
     * DFB_POKAL.
     */
    override fun getCurrentPushEnabledCompetitions(): List<de.obvovan.focus.domain.model.CompetitionType> {
        return remoteConfigManager.getSportLiveCompetitionsEnabled()
            .filter { competition ->
                when (competition) {
                    de.obvovan.focus.domain.model.CompetitionType.BUNDESLIGA,
                    de.obvovan.focus.domain.model.CompetitionType.BUNDESLIGA2,
                    de.obvovan.focus.domain.model.CompetitionType.CHAMPIONS_LEAGUE,
                    de.obvovan.focus.domain.model.CompetitionType.DFB_POKAL,
                    de.obvovan.focus.domain.model.CompetitionType.CLUB_WORLD_CUP,
                    de.obvovan.focus.domain.model.CompetitionType.WOMEN_EUROPEAN_CHAMPIONSHIP -> true
                    else -> false
                }
            }
    }

    override suspend fun updateTeamSelection(team: SportNotificationTeam, selected: Boolean) {
        val id = team.id
        // The push subscription is changed before the stored list is updated.
        pushNotificationManager.subscribeSportNotificationTeam(id, selected)
        // Read-modify-write on a single snapshot of the stored teams, taken with first(). The team
        // given is stored as passed: it replaces the entry with the same id, or is appended if
        // there is none.
        val mutableList = dataStorePrefsManager.sportNotificationTeams.first().toMutableList()
        val indexOfFirst = mutableList.indexOfFirst { it.id == team.id }
        if (indexOfFirst != -1) {
            mutableList[indexOfFirst] = team
        } else {
            mutableList.add(team)
        }
        dataStorePrefsManager.setSportNotificationTeams(
            teams = mutableList
        )
    }
}
