/*
 * Loads the teams for the given competition, or for every push-enabled competition when none is
 * given, and publishes them as a StateFlow of loading, error or team-list states. Loading runs
 * from init and again on retry. The repository flow keeps the unfiltered list current, and each
 * emission or search change filters it again by name. Switch changes go to the repository only
 * when online; otherwise a Unit is sent to a channel for a toast.
 */
package de.obvovan.focus.ui.screen.sport_notification_teams

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvovan.focus.data.network.manager.NetworkConnectionManager
import de.obvovan.focus.data.repo.SportNotificationRepository
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeamsUiModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class SportNotificationTeamsViewModel(
    private val competition: String?,
    private val sportNotificationRepository: SportNotificationRepository
) : ViewModel() {
    /**
     * Holds the latest unfiltered list from the repository and is assigned only inside the
     * collector in getTeams.
     */
    private lateinit var teamList: List<SportNotificationTeam>
    val noConnectionToastChannel = Channel<Unit>()
    var searchTextFlow = MutableStateFlow("")
        private set

    private val _teamsUiModelFlow = MutableStateFlow<SportNotificationTeamsUiModel>(SportNotificationTeamsUiModel.Empty)
    val teamsUiModelFlow: StateFlow<SportNotificationTeamsUiModel> = _teamsUiModelFlow

    init {
        getTeams()
    }

    private fun getTeams() {
        viewModelScope.launch {
            // A competition string that no CompetitionType matches yields an empty list instead of
            // falling back; only a null competition asks the repository.
            val currentPushEnabledCompetitions = competition?.let {
                CompetitionType.valueOfOrNull(it)?.let {
                    listOf(it)
                }.orEmpty()
            } ?: sportNotificationRepository.getCurrentPushEnabledCompetitions()

            _teamsUiModelFlow.value = SportNotificationTeamsUiModel.Loading

            val teamsResult = sportNotificationRepository.getTeamsByCurrentCompetitions(currentPushEnabledCompetitions)
            if (teamsResult.isSuccess) {
                val teams = teamsResult.getOrThrow()

                // collectLatest keeps this coroutine suspended while the flow emits, so later
                // selection changes in the repository reach the UI without another load.
                sportNotificationRepository.getSportNotificationTeamsByCompetition(teams)
                    .collectLatest {
                        teamList = it
                        updateTeamList()
                    }
            } else {
                _teamsUiModelFlow.value = SportNotificationTeamsUiModel.Error
            }
        }
    }

    private fun updateTeamList() {
        val searchText = searchTextFlow.value
        // Filtering is a case-insensitive substring match, so "ban" keeps "Urban United", and an
        // empty query shows the whole list.
        val result = if (searchText.isEmpty()) {
            teamList
        } else {
            teamList.filter {
                it.name.contains(searchText, ignoreCase = true)
            }
        }

        _teamsUiModelFlow.value = SportNotificationTeamsUiModel.Teams(result)
    }

    fun onRetryClicked() {
        getTeams()
    }

    fun onTeamSwitchCheckedChange(
        team: SportNotificationTeam,
        isChecked: Boolean
    ) {
        // Nothing local changes here either way; a shown switch only moves when the repository
        // flow emits a changed list.
        if (!NetworkConnectionManager.isConnected()) {
            noConnectionToastChannel.trySend(Unit)
        } else {
            viewModelScope.launch {
                sportNotificationRepository.updateTeamSelection(team.copy(selected = isChecked), isChecked)
            }
        }
    }

    fun onSearchQueryChanged(text: String) {
        searchTextFlow.value = text
        updateTeamList()
    }


    interface Factory {
        fun create(competition: String): SportNotificationTeamsViewModel
    }
}
