/*
 * Builds the four-entry menu for the sport widget's bottom sheet. Every entry logs a click event
 * tagged with the widget's current home position. Three entries then send a UI event over the
 * shared SportWidgetUiEventChannel. The second entry instead saves the opposite of the stored
 * extended mode. Because items is rebuilt on every read, the sheet must read it after the mode is
 * stored.
 */
package de.obvovan.focus.ui.widget.sport.bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import de.obvovan.focus.R
import de.obvovan.focus.data.repo.SportWidgetRepository
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEvent
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEventChannel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import javax.inject.Inject

@HiltViewModel
class SportWidgetBottomSheetViewModel @Inject constructor(
    private val sportWidgetConfiguration: SportWidgetUiEventChannel,
    private val sportWidgetRepository: SportWidgetRepository
): ViewModel(){

    /**
     * The getter asks the repository again on each read. Each click is therefore logged with the
     * position at click time, not the position when the ViewModel was created.
     */
    private val sportWidgetHomePosition get() = sportWidgetRepository.getSportWidgetHomePosition()

    /**
     * The list is rebuilt on every access and is not cached. Example: with extended mode true, the
     * second entry is "collapse" and stores false, so a later read offers "expand".
     */
    val items: List<BottomSheetItem> get() {
        // runBlocking blocks the calling thread until the flow emits its first value. Only that
        // one snapshot decides which toggle entry is built.
        val isSportWidgetExtendedModeActive = runBlocking { sportWidgetRepository.sportWidgetExtendedMode.first() }
        return listOf(
            BottomSheetItem(
                text = R.string.sport_widget_bottom_sheet_competitions,
                icon = R.drawable.competition_check,
                onClick = {
                    val trackingPosition = "home_$sportWidgetHomePosition"
                    TealiumHelper.trackEvent(ElementClickEvent(
                        pageElementName = "sport_widget",
                        pageElementType = "widget",
                        pageElementPosition = trackingPosition,
                        isExternalLink = false,
                        buttonText = "settings_select_competition"
                    ))
                    sendEvent(SportWidgetUiEvent.NavigateToSettings)
                }
            ),
            if (isSportWidgetExtendedModeActive)
                BottomSheetItem(
                    text = R.string.sport_widget_bottom_sheet_collapse,
                    icon = R.drawable.ic_collapse,
                    onClick = {
                        changeWidgetMode(false)
                    }
                )
            else BottomSheetItem(
                text = R.string.sport_widget_bottom_sheet_expand,
                icon = R.drawable.ic_expand,
                onClick = {
                    changeWidgetMode(true)
                }
            ),
            BottomSheetItem(
                text = R.string.sport_widget_bottom_sheet_feedback,
                icon = R.drawable.live_help,
                onClick = {
                    val trackingPosition = "home_$sportWidgetHomePosition"
                    TealiumHelper.trackEvent(ElementClickEvent(
                        pageElementName = "sport_widget",
                        pageElementType = "widget",
                        pageElementPosition = trackingPosition,
                        isExternalLink = false,
                        buttonText = "settings_feedback"
                    ))
                    sendEvent(SportWidgetUiEvent.ShowFeedbackAlert)
                }
            ),
            BottomSheetItem(
                text = R.string.sport_widget_bottom_sheet_remove,
                icon = R.drawable.remove_icon,
                onClick = {
                    val trackingPosition = "home_$sportWidgetHomePosition"
                    TealiumHelper.trackEvent(ElementClickEvent(
                        pageElementName = "sport_widget",
                        pageElementType = "widget",
                        pageElementPosition = trackingPosition,
                        isExternalLink = false,
                        buttonText = "settings_widget_disable"
                    ))
                    sendEvent(SportWidgetUiEvent.ShowRemovalAlert)
                }
            )
        )
    }

    /**
     * Expanding and collapsing both log the same "settings_change_size" button text, so the click
     * event does not show which direction was chosen.
     */
    private fun changeWidgetMode(isExtended: Boolean){
        val trackingPosition = "home_$sportWidgetHomePosition"
        TealiumHelper.trackEvent(ElementClickEvent(
            pageElementName = "sport_widget",
            pageElementType = "widget",
            pageElementPosition = trackingPosition,
            isExternalLink = false,
            buttonText = "settings_change_size"
        ))
        // Launched outside viewModelScope, so the write is not cancelled when the sheet closes on
        // the click and its ViewModel is cleared.
        GlobalScope.launch { sportWidgetRepository.setSportWidgetExtendedMode(isExtended) }
    }

    /**
     * The event is sent in viewModelScope. A send that is still suspended when the ViewModel is
     * cleared is cancelled, and that event is not delivered.
     */
    private fun sendEvent(event: SportWidgetUiEvent){
        viewModelScope.launch { sportWidgetConfiguration.uiEvent.send(event) }
    }
}
