/*
 * Keeps the sport widget's competition order and enabled flags in memory, loads them once from the
 * repository, and pushes every change into a StateFlow that the UI collects. Checkbox changes are
 * emitted and saved at once, while drag moves are only emitted and are saved when the drag ends.
 * The widget on/off switch is written straight to the repository and read back from it as a flow.
 * The list handlers depend on the initial load having finished.
 */
package de.obvovan.focus.ui.screen.sport_widget_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvovan.focus.data.repo.SportWidgetRepository
import de.obvovan.focus.domain.model.SportCompetition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class SportWidgetSettingsViewModel(
    private val sportWidgetRepository: SportWidgetRepository
) : ViewModel() {

    /**
     * Working copy of the list, first set by the init load, so the list handlers must not run
     * before that load completes.
     */
    private lateinit var competitionList: List<SportCompetition>

    private val _competitionListFlow: MutableStateFlow<List<SportCompetition>> = MutableStateFlow(emptyList())
    val isWidgetEnabled: Flow<Boolean> = sportWidgetRepository.getSportWidgetEnabled()
    val competitionListFlow: Flow<List<SportCompetition>> = _competitionListFlow

    init {
        viewModelScope.launch {
            // Reads only the first stored value; a flow that completes without one yields an empty
            // list.
            competitionList = sportWidgetRepository.currentSportWidgetCompetitions.firstOrNull() ?: emptyList()
            _competitionListFlow.emit(competitionList)
        }
    }

    fun onCompetitionCheckedChange(competition: SportCompetition, isEnabled: Boolean) {
        // This local copy shadows the property, hence the explicit this references below; the
        // competition must equal an entry, otherwise indexOf returns -1 and add throws.
        val competitionList = competitionList.toMutableList()
        val competitionIndex = competitionList.indexOf(competition)
        competitionList.remove(competition)
        // Reinserting at the old index keeps the order, e.g. toggling B in [A, B, C] yields [A,
        // B', C].
        competitionList.add(competitionIndex, competition.copy(enabled = isEnabled))
        this.competitionList = competitionList
        viewModelScope.launch {
            _competitionListFlow.emit(this@SportWidgetSettingsViewModel.competitionList)
            sportWidgetRepository.saveCurrentSportWidgetCompetitions(this@SportWidgetSettingsViewModel.competitionList)
        }
    }

    fun onSwitchCheckedChange(checked: Boolean) {
        viewModelScope.launch {
            sportWidgetRepository.setSportWidgetEnabled(checked)
        }
    }

    /**
     * Moves one item without saving, e.g. from 0 to 2 turns [A, B, C] into [B, C, A]; saving waits
     * for onListItemDragEnd so intermediate positions are not written.
     */
    fun onListItemMoved(fromIndex: Int, toIndex: Int) {
        val competitions = competitionList.toMutableList()
        val item = competitions.removeAt(fromIndex)
        competitions.add(toIndex, item)
        competitionList = competitions
        viewModelScope.launch {
            _competitionListFlow.emit(competitionList)
        }
    }

    /**
     * Persists the order that the preceding moves left in the list.
     */
    fun onListItemDragEnd() {
        viewModelScope.launch {
            sportWidgetRepository.saveCurrentSportWidgetCompetitions(competitionList)
        }
    }
}
