/*
 * Holds the Compose state that the rating widget observes, sends Tealium events and writes results
 * through RatingRepository. onViewShowed stores the tracking data and records that the widget was
 * shown. A rating is accepted once and then plays a timed sequence: the close button hides, after
 * two seconds the thank-you layout replaces the stars, and after two more seconds the widget is
 * disabled. onCloseClicked disables the widget at once.
 */
package de.obvovan.focus.ui.widget.rating

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.R
import de.obvovan.focus.data.repo.RatingRepository
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatingWidgetViewModel(private val ratingRepository: RatingRepository) : ViewModel() {

    private var trackingIndex: Int = 0
    /**
     * Guards onRatingClicked so that only the first rating is saved for this view model instance.
     */
    private var voted: Boolean = false
    private var channelName: String = ""

    val currentRating: MutableIntState = mutableIntStateOf(0)
    /**
     * Read once when the view model is created; later changes in the repository are not observed.
     */
    val widgetEnabled: MutableState<Boolean> = mutableStateOf(ratingRepository.shouldShowRatingWidget())
    /**
     * Nullable because the completed state shows no header.
     */
    val widgetHeaderTextResId: MutableState<Int?> = mutableStateOf<Int?>(R.string.app_name)
    val widgetTitleTextResId: MutableIntState = mutableIntStateOf(R.string.rating_widget_title)
    val starLayoutVisible: MutableState<Boolean> = mutableStateOf(true)
    val thankYouLayoutVisible: MutableState<Boolean> = mutableStateOf(false)
    val closeVisible: MutableState<Boolean> = mutableStateOf(true)

    fun onViewShowed(trackingIndex: Int, channelName: String) {
        this.trackingIndex = trackingIndex
        this.channelName = channelName
        // For example, trackingIndex 3 on channel "home" gives "home_3".
        val elementId = "${channelName}_${trackingIndex}"
        TealiumHelper.trackEvent(ElementViewEvent("rating_dialog", elementId, "feedback_dialog", "www.publisher.example", "dialog"))
        ratingRepository.setWidgetShowed()
    }

    fun onRatingClicked(rating: Int) {
        if (voted) return
        voted = true
        currentRating.intValue = rating
        val elementId = "${channelName}_${trackingIndex}"
        TealiumHelper.trackEvent(ElementClickEvent("rating_dialog", "feedback_dialog", elementId, isExternalLink = false, pageElementCreative = "stars"))
        ratingRepository.saveRating(rating)
        // Runs in viewModelScope, so if the view model is cleared during the delays, the remaining
        // state changes never happen.
        viewModelScope.launch {
            closeVisible.value = false
            delay(2000)
            widgetHeaderTextResId.value = null
            widgetTitleTextResId.intValue = R.string.rating_widget_completed
            starLayoutVisible.value = false
            thankYouLayoutVisible.value = true
            delay(2000)
            widgetEnabled.value = false
        }
    }

    /**
     * Has no voted check, so it can still be called while the post-rating sequence is running.
     */
    fun onCloseClicked() {
        val elementId = "${channelName}_${trackingIndex}"
        TealiumHelper.trackEvent(ElementClickEvent("rating_dialog", "feedback_dialog", elementId, isExternalLink = false, pageElementCreative = "close_button"))
        ratingRepository.closeRatingWidget()
        widgetEnabled.value = false
    }

}
