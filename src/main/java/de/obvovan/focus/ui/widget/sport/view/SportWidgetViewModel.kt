/*
 * Turns a sport widget response into UI state and handles the widget's view tracking, card clicks
 * and removal dialog. initWidgetData launches a coroutine that publishes Loading and then a
 * SportLive model on widgetStateFlow. onViewShowed stores the position index and channel name that
 * every later tracking label is built from, so it should run before the click handlers. Card
 * clicks go out as navigation events through a channel. The close button opens a confirmation
 * alert, and confirming it disables the widget through the repository.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.R
import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.data.repo.SportWidgetRepository
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.widget.sport.model.EventState
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel
import de.obvovan.focus.ui.widget.sport.model.SportWidgetNavigationEvent
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SportWidgetViewModel(
    private val sportWidgetRepository: SportWidgetRepository,
    private val stringManager: StringManager,
) : ViewModel() {

    /**
     * Read once from the repository when the view model is built; confirming removal writes false
     * through setSportWidgetEnabled.
     */
    val widgetEnabled = sportWidgetRepository.getSportWidgetEnabled()
    val removeAlertVisible = mutableStateOf(false)

    /**
     * A channel with default capacity is rendezvous, so send suspends until a collector receives
     * it, and receiveAsFlow gives each event to only one collector.
     */
    private val navigationEvent = Channel<SportWidgetNavigationEvent>()
    val navigationEventFlow = navigationEvent.receiveAsFlow()

    private val _widgetStateFlow = MutableStateFlow<SportWidgetUiModel>(SportWidgetUiModel.Empty)
    val widgetStateFlow: StateFlow<SportWidgetUiModel> = _widgetStateFlow

    /**
     * Set by onViewShowed and joined as channel_index, so channel "home" and index 3 give
     * "home_3"; earlier calls use these initial values.
     */
    private var trackingIndex = 0
    private var channelName = ""

    fun initWidgetData(sportWidgetResponse: SportWidgetResponse) {
        handleSportLiveData(sportWidgetResponse)
    }

    fun onViewShowed(trackingIndex: Int, channelName: String) {
        this.trackingIndex = trackingIndex
        this.channelName = channelName
        sportWidgetRepository.setSportWidgetHomePosition(trackingIndex)
        TealiumHelper.trackEvent(ElementViewEvent("sport-widget", "${channelName}_$trackingIndex", "widget"))
    }

    private fun handleSportLiveData(response: SportWidgetResponse) {
        viewModelScope.launch {
            // Loading is emitted before mapping starts, but a StateFlow conflates values, so a
            // slow collector may only see the final SportLive model.
            _widgetStateFlow.emit(SportWidgetUiModel.Loading)
            _widgetStateFlow.emit(
                SportWidgetUiModel.SportLive(
                    events = sportWidgetRepository.mapSportLiveData(response).eventList.map { event ->
                        event.toUiModel(
                            timeText = when (event.state) {
                                EventState.LIVE -> event.currentMinutesLabel
                                EventState.PLANNED -> event.time
                                EventState.FINISHED -> stringManager.getStringByKey(R.string.sport_widget_event_finished)
                            }
                        )
                    }
                )
            )
        }
    }

    fun onSportEventCardClicked(event: SportEventUiModel) {
        TealiumHelper.trackEvent(ElementClickEvent("sport-widget", "widget", "${channelName}_$trackingIndex", "${event.competitionType.relativeBasePath}/live-ticker/${event.gameTracking}", false))
        // send can suspend until the event is collected, so it runs in viewModelScope rather than
        // blocking the click.
        viewModelScope.launch {
            navigationEvent.send(SportWidgetNavigationEvent.MatchDetailNavigation(event))
        }
    }

    fun onCloseClicked() {
        TealiumHelper.trackEvent(ElementClickEvent("sport-widget", "widget", "${channelName}_$trackingIndex", null, false, buttonText = "close-button"))
        removeAlertVisible.value = true
    }

    fun onConfirmRemoveAlertClick() {
        TealiumHelper.trackEvent(ElementClickEvent("sport-widget", "widget", "${channelName}_$trackingIndex", null, false, buttonText = "remove"))
        viewModelScope.launch {
            // The alert is hidden first, then the widget is disabled in the repository.
            removeAlertVisible.value = false
            sportWidgetRepository.setSportWidgetEnabled(false)
        }
    }

    fun onDismissRemoveAlertClick() {
        TealiumHelper.trackEvent(ElementClickEvent("sport-widget", "widget", "${channelName}_$trackingIndex", null, false, buttonText = "cancel"))
        removeAlertVisible.value = false
    }
}
