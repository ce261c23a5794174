/*
 * Screen states for the team list: loading, error, empty, or a loaded list of teams.
 */
package de.obvovan.focus.ui.screen.sport_notification_teams.model

sealed class SportNotificationTeamsUiModel {
    data object Loading : SportNotificationTeamsUiModel()
    data object Error : SportNotificationTeamsUiModel()
    data object Empty : SportNotificationTeamsUiModel()
    data class Teams(val teamList: List<SportNotificationTeam>) : SportNotificationTeamsUiModel()
}
