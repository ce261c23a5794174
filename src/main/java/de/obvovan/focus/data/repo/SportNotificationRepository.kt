/*
 * Declares the sport notification settings: competitions with push enabled, events, teams and an
 * on/off switch. Events and teams come as Flows, so callers observe changes instead of reading
 * once. The team lookup for the current competitions returns a Result instead, so failures reach
 * the caller as values.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.domain.model.SportNotificationEvent
import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.domain.model.SportTeam
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import kotlinx.coroutines.flow.Flow

interface SportNotificationRepository {
    fun getCurrentPushEnabledCompetitions(): List<CompetitionType>

    fun getSportNotificationEvents(): Flow<List<SportNotificationEvent>>

    /**
     * Events are saved together under one SportNotificationEventType, not one type per event.
     */
    suspend fun setSportNotificationEvents(
        events: List<SportNotificationEvent>,
        competitionType: SportNotificationEventType,
    )

    fun getSportNotificationTeams(): Flow<List<SportNotificationTeam>>

    suspend fun getTeamsByCurrentCompetitions(competitionTypes: List<CompetitionType>): Result<List<SportTeam>>

    suspend fun isSportNotificationEnabled(): Boolean

    suspend fun setSportNotificationEnabled(enabled: Boolean): Boolean

    suspend fun updateTeamSelection(
        team: SportNotificationTeam,
        selected: Boolean,
    )

    /**
     * This call suspends and then returns a Flow, unlike getSportNotificationTeams, which returns
     * its Flow directly.
     */
    suspend fun getSportNotificationTeamsByCompetition(sportTeams: List<SportTeam>): Flow<List<SportNotificationTeam>>
}
