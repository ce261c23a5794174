/*
 * Backs the video autoplay settings screen by exposing the stored autoplay preference as a state
 * flow. When the user picks an option, it updates that flow, persists the choice, suppresses the
 * autoplay prompt and records a click event. Page-view tracking resumes each time the view is
 * shown and ends when the view model is cleared.
 */
package de.obvovan.focus.ui.screen.video_auto_play_settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.focus.data.repo.VideoAutoPlayRepository
import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import de.obvovan.focus.tracking.PageViewTrackingData
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

@HiltViewModel
class VideoAutoPlaySettingsViewModel @Inject constructor(
    private val videoAutoPlayRepository: VideoAutoPlayRepository,
) : ViewModel() {

    private val pageViewTrackingData = PageViewTrackingData()
        .setMiscData(VideoAutoPlaySettingsViewModel::class.java, "settings", "settings")
        .build()

    /**
     * The flow is seeded once from the repository at construction, and afterwards only
     * onSwitchCheckedChange changes it.
     */
    private val _autoPlayPreference = MutableStateFlow(videoAutoPlayRepository.getAutoPlayPreference())
    val autoPlayPreference = _autoPlayPreference.asStateFlow()

    fun onViewShowed() {
        pageViewTrackingData.onResume()
    }

    fun onSwitchCheckedChange(preference: VideoAutoPlayPreference) {
        _autoPlayPreference.value = preference

        videoAutoPlayRepository.setAutoPlayPreference(preference)
        // Any explicit choice here also marks the autoplay prompt as not to be asked again, which
        // makes the article screen skip its close-dock prompt.
        videoAutoPlayRepository.setAutoPlayAlertDontAskAgain(true)

        // Disabling from settings is recorded as done without the dialog, and every other choice
        // overwrites that property with an empty value.
        if (preference == VideoAutoPlayPreference.DISABLED) {
            videoAutoPlayRepository.setFirebaseDialogProperty("disabled-without-dialogue")
        } else {
            videoAutoPlayRepository.setFirebaseDialogProperty("")
        }

        // This when is exhaustive over the three preferences, so a new preference value fails to
        // compile until it gets an element id.
        val elementId = when (preference) {
            VideoAutoPlayPreference.ALWAYS_ENABLED -> "video-autoplay-on"
            VideoAutoPlayPreference.WIFI_ONLY_ENABLED -> "video-autoplay-on-wifi-only"
            VideoAutoPlayPreference.DISABLED -> "video-autoplay-off"
        }
        val event = ElementClickEvent(elementId, "settings-toggle", null, null, false)

        TealiumHelper.trackEvent(event)
    }

    override fun onCleared() {
        super.onCleared()
        pageViewTrackingData.onDestroy()
    }

}
