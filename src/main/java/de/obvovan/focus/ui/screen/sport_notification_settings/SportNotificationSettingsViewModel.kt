/*
 * Backs the sport notification settings screen. It reads the master switch state and the event
 * list from the repository, exposes them as state flows and writes the user's changes back. Each
 * write path first checks connectivity and, when offline, only signals noConnectionToastChannel.
 * The latest emitted event list is cached in sportNotificationEvents, and the label and any open
 * bottom sheet are rebuilt from it. onEventsClicked and updateSelectedEvent read that cache, so
 * they need the events flow to have emitted at least once.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.data.network.manager.NetworkConnectionManager
import de.obvovan.focus.data.repo.SportNotificationRepository
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.domain.model.SportNotificationEvent
import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.ui.screen.sport_notification_settings.model.SportNotificationEventUiModel
import de.obvovan.focus.ui.screen.sport_notification_settings.model.SportNotificationEventsBottomSheetUiModel
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SportNotificationSettingsViewModel(
    private val sportNotificationRepository: SportNotificationRepository,
    private val stringManager: StringManager
) : ViewModel() {
    /**
     * Unset until the first emission of the events flow. Reading a lateinit property before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sportNotificationEvents: List<SportNotificationEvent>

    /**
     * Created without a buffer, so trySend succeeds only while a receiver is suspended waiting for
     * a value. Otherwise the signal is dropped.
     */
    val noConnectionToastChannel: Channel<Unit> = Channel()

    private val _sportNotificationEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val sportNotificationEnabled: StateFlow<Boolean> = _sportNotificationEnabled

    /**
     * Holds the display names of the selected events joined by ", ". For example, two selected
     * types give "NameA, NameB". It stays empty when none are selected.
     */
    val sportNotificationEventsLabel: MutableStateFlow<String> = MutableStateFlow("")

    private val _showEventsBottomSheet: MutableStateFlow<SportNotificationEventsBottomSheetUiModel> = MutableStateFlow(SportNotificationEventsBottomSheetUiModel.Hidden)
    val showEventsBottomSheet: StateFlow<SportNotificationEventsBottomSheetUiModel> = _showEventsBottomSheet

    val teams: Flow<List<SportNotificationTeam>> = sportNotificationRepository.getSportNotificationTeams()

    init {
        viewModelScope.launch {
            _sportNotificationEnabled.update { sportNotificationRepository.isSportNotificationEnabled() }
        }
        viewModelScope.launch {
            // collectLatest cancels the work for an older list when a newer one arrives, so only
            // the newest list is applied.
            sportNotificationRepository.getSportNotificationEvents().collectLatest { sportNotificationEvents ->
                this@SportNotificationSettingsViewModel.sportNotificationEvents = sportNotificationEvents
                sportNotificationEventsLabel.update {
                    sportNotificationEvents
                        .filter { it.selected }
                        .joinToString(", ") { stringManager.getStringByKey(it.type.nameResId) }
                }

                // Refresh the events of an open bottom sheet with the new selection
                (_showEventsBottomSheet.value as? SportNotificationEventsBottomSheetUiModel.Visible)?.let { visibleBottomSheet ->
                    _showEventsBottomSheet.update {
                        // Each callback captures its own event type, so a toggle in the sheet
                        // updates exactly that entry.
                        visibleBottomSheet.copy(events = sportNotificationEvents.map { SportNotificationEventUiModel(type = it.type, selected = it.selected) { selected -> updateSelectedEvent(it.type, selected) } })
                    }
                }
            }
        }
    }

    fun onSportNotificationSwitchCheckedChange(checked: Boolean) {
        if (!NetworkConnectionManager.isConnected()) {
            noConnectionToastChannel.trySend(Unit)
            return
        }
        viewModelScope.launch {
            val enabled = sportNotificationRepository.setSportNotificationEnabled(checked)
            // The switch state changes only when the repository call returns true. Otherwise the
            // displayed value stays as it was.
            if (enabled) {
                _sportNotificationEnabled.update { checked }
            }
        }
    }

    fun onEventsClicked() {
        viewModelScope.launch {
            // Snapshots the cached events. Later emissions reach the sheet through the collector
            // in init, which replaces this list while the sheet is Visible.
            val bottomSheetUiModel = SportNotificationEventsBottomSheetUiModel.Visible(
                events = sportNotificationEvents.map { SportNotificationEventUiModel(type = it.type, selected = it.selected) { selected -> updateSelectedEvent(it.type, selected) } },
                onDismiss = { _showEventsBottomSheet.update { SportNotificationEventsBottomSheetUiModel.Hidden } }
            )
            _showEventsBottomSheet.update { bottomSheetUiModel }
        }
    }

    private fun updateSelectedEvent(type: SportNotificationEventType, selected: Boolean) {
        if (!NetworkConnectionManager.isConnected()) {
            noConnectionToastChannel.trySend(Unit)
            return
        }
        // Replaces only the entry with the matching type and keeps the rest. Updating the cache
        // before saving lets a quick second toggle build on the first one.
        sportNotificationEvents = sportNotificationEvents.map { if (it.type == type) it.copy(selected = selected) else it }
        viewModelScope.launch {
            sportNotificationRepository.setSportNotificationEvents(sportNotificationEvents, type)
        }
    }

    fun onTeamSwitchCheckedChange(team: SportNotificationTeam, selected: Boolean) {
        if (!NetworkConnectionManager.isConnected()) {
            noConnectionToastChannel.trySend(Unit)
            return
        }
        viewModelScope.launch {
            // Passes the team already carrying the new flag together with the flag itself. The
            // visible team list comes from the teams flow, not from local state.
            sportNotificationRepository.updateTeamSelection(team.copy(selected = selected), selected)
        }
    }
}
