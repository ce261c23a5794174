/*
 * Turns player, UI and ad events for one player, identified by playerId, into state changes on the
 * SdkState screen. Each function runs the matching StateReducers call inside a screenCoroutine
 * block keyed by SdkState::class and passes the caller's middleware through unchanged. A few
 * functions (seek, play, mute, show and hide UI) also manage the auto-hide UI timer. They run
 * their reducer first, then read the updated video state back from stateManager.screenStatesMap.
 * From the uiVisible and playing flags they decide whether to call clearAutoHideUiTimer and then
 * startAutoHideTimer, which stores the new timer job through setAutoHideUiTimer.
 */
package com.obdavex.delightvideo.shared.viewmodel.screens.video

import com.obdavex.delightvideo.shared.datalayer.objects.TemplateData
import com.obdavex.delightvideo.shared.datalayer.objects.VideoTrackingData
import com.obdavex.delightvideo.shared.util.timer
import com.obdavex.delightvideo.shared.viewmodel.Events
import com.obdavex.delightvideo.shared.viewmodel.StateReducers
import com.obdavex.delightvideo.shared.viewmodel.debugLogger
import com.obdavex.delightvideo.shared.viewmodel.getScreenType

import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Callback
fun Events.addTrackingEventCallback(
    playerId: String,
    eventCallback: (VideoTrackingData) -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    // Only registers the callback for this playerId through the reducer. The same pattern holds
    // for every add-callback function through addHideUiCallback, and none of them reads or changes
    // playback state.
    screenCoroutine(SdkState::class) {
        stateReducers.addTrackingEventCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addCustomTrackingEventCallback(
    playerId: String,
    eventCallback: (String) -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addCustomTrackingEventCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addEnterFullscreenCallback(
    playerId: String,
    eventCallback: () -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addEnterFullscreenCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addExitFullscreenCallback(
    playerId: String,
    eventCallback: () -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addExitFullscreenCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addEnterPipCallback(
    playerId: String,
    eventCallback: () -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addEnterPipCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addExitPipCallback(
    playerId: String,
    eventCallback: () -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addExitPipCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addShowUiCallback(
    playerId: String,
    eventCallback: () -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addShowUiCallback(playerId, eventCallback, middleware)
    }
}

fun Events.addHideUiCallback(
    playerId: String,
    eventCallback: () -> Unit,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        stateReducers.addHideUiCallback(playerId, eventCallback, middleware)
    }
}

fun Events.initVideoPlayer(
    playerId: String,
    licenseKey: String,
    templateId: String,
    contentId: String? = null,
    externalContentId: String? = null,
    externalContentVideoUrl: String?,
    externalContentPosterUrl: String?,
    externalContentTitle: String?,
    externalContentAdsDisallowed: Boolean?,
    cmsContentId: String?,
    pageviewRevenueId: String?,
    middleware: (SdkState) -> Unit = {}
) {
    // The debug line is logged before the reducer runs. The arguments are passed by position, and
    // several of them are String?, so swapping two in either list would still compile but store
    // values under the wrong fields.
    screenCoroutine(SdkState::class) {
        debugLogger.log("DEBUG: init video player")
        stateReducers.initVideoPlayer(
            playerId,
            licenseKey,
            templateId,
            contentId,
            externalContentId,
            externalContentVideoUrl,
            externalContentPosterUrl,
            externalContentTitle,
            externalContentAdsDisallowed,
            cmsContentId,
            pageviewRevenueId,
            middleware
        )
    }
}

fun Events.deinitVideoPlayer(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.deinitVideoPlayer(playerId, middleware)
    }
}

fun Events.setSeeking(
    playerId: String,
    seeking: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setSeeking(playerId, seeking, middleware)
        if (seeking) {
            // Starting a seek counts as user activity, so any pending auto-hide job is dropped
            // first. A seek end (seeking false) leaves the timer as it is.
            stateReducers.clearAutoHideUiTimer(playerId) {}
            (stateReducers.stateManager.screenStatesMap[getScreenType(SdkState::class)] as? SdkState)
                ?.getVideoState(playerId)?.also {
                    // The state is read after the reducer and the clear have run. If the screen
                    // state is missing or is not an SdkState, the as? cast yields null and no
                    // timer starts. A seek while paused leaves the UI up with no timer, and a seek
                    // while playing with the UI shown starts a fresh full delay.
                    if (it.uiVisible && it.playing) {
                        startAutoHideTimer(playerId, stateReducers, it.templateData)
                    }
                }
        }
    }
}

fun Events.setEnded(
    playerId: String,
    ended: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setEnded(playerId, ended, middleware)
        // Ending playback forces the UI visible. This calls the reducer's showUi, not
        // Events.showUi, so no auto-hide timer is started here, and the controls stay on screen
        // after the video ends.
        if (ended) {
            stateReducers.showUi(playerId) {}
        }
    }
}

fun Events.setPlaying(
    playerId: String,
    playing: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setPlaying(playerId, playing, middleware)
        // Pausing drops the auto-hide job so the controls stay visible while paused. Resuming
        // starts a new timer only if the UI is already visible, and when the UI is hidden nothing
        // is scheduled.
        if (!playing) {
            stateReducers.clearAutoHideUiTimer(playerId) {}
        } else {
            (stateReducers.stateManager.screenStatesMap[getScreenType(SdkState::class)] as? SdkState)
                ?.getVideoState(playerId)?.also {
                    if (it.uiVisible) {
                        // The clear comes before the start, so the stored timer entry is replaced
                        // rather than a second one being added alongside it.
                        stateReducers.clearAutoHideUiTimer(playerId) {}
                        startAutoHideTimer(playerId, stateReducers, it.templateData)
                    }
                }
        }
    }
}

fun Events.setCurrentTime(
    playerId: String,
    currentTime: Double,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setCurrentTime(playerId, currentTime, middleware)
        (stateReducers.stateManager.screenStatesMap[getScreenType(SdkState::class)] as? SdkState)
            ?.getVideoState(playerId)?.also {
                // Leaves the ended state once the position moves back before the end. For example,
                // with ended true and duration 120.0, a time of 30.0 passes 30.0 < 120.0 and
                // clears ended. A time of exactly 120.0 keeps ended true. The reducer is called
                // directly, so the UI is not reshown.
                if (it.ended && currentTime < it.duration) {
                    stateReducers.setEnded(playerId, false) {}
                }
            }
    }
}

/**
 * Only the duration is updated. Unlike setCurrentTime, this does not recheck the ended flag, so a
 * new duration by itself leaves ended unchanged.
 */
fun Events.setDuration(
    playerId: String,
    duration: Double,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setDuration(playerId, duration, middleware)
    }
}

fun Events.setBuffering(
    playerId: String,
    buffering: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setBuffering(playerId, buffering, middleware)
    }
}

fun Events.setVolume(
    playerId: String,
    volume: Double,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setVolume(playerId, volume, middleware)
    }
}

fun Events.setError(
    playerId: String,
    error: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setError(playerId, error, middleware)
    }
}

fun Events.setFullscreen(
    playerId: String,
    fullscreen: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setFullscreen(playerId, fullscreen, middleware)
    }
}

fun Events.setMute(
    playerId: String,
    mute: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setMute(playerId, mute, middleware)
        // Any mute toggle counts as user activity, so the timer is cleared whatever the new value
        // is. It is then restarted only when the UI is visible and the video is playing, which
        // gives the controls a full delay again after the tap.
        stateReducers.clearAutoHideUiTimer(playerId) {}
        (stateReducers.stateManager.screenStatesMap[getScreenType(SdkState::class)] as? SdkState)
            ?.getVideoState(playerId)?.also {
                if (it.uiVisible && it.playing) {
                    startAutoHideTimer(playerId, stateReducers, it.templateData)
                }
            }
    }
}

fun Events.setPipMode(
    playerId: String,
    pipMode: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        // Only records the picture-in-picture flag. The enter and exit PiP callbacks are
        // registered separately through addEnterPipCallback and addExitPipCallback.
        stateReducers.setPipMode(playerId, pipMode, middleware)
    }
}

fun Events.setReady(
    playerId: String,
    ready: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setReady(playerId, ready, middleware)
    }
}

fun Events.setAdTagUrl(
    playerId: String,
    adTagUrl: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setAdTagUrl(playerId, adTagUrl, middleware)
    }
}

fun Events.adLoaded(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        // Each ad lifecycle wrapper from here through adTapped forwards only playerId and
        // middleware. None of them touches the auto-hide timer or the playing flag.
        stateReducers.adLoaded(playerId, middleware)
    }
}

fun Events.adStarted(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adStarted(playerId, middleware)
    }
}

fun Events.adPaused(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adPaused(playerId, middleware)
    }
}

fun Events.adResumed(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adResumed(playerId, middleware)
    }
}

fun Events.adCompleted(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adCompleted(playerId, middleware)
    }
}

fun Events.adSkipped(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adSkipped(playerId, middleware)
    }
}

fun Events.resumeAfterAd(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.resumeAfterAd(playerId, middleware)
    }
}

fun Events.adClicked(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adClicked(playerId, middleware)
    }
}

fun Events.adTapped(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.adTapped(playerId, middleware)
    }
}

fun Events.setAdError(
    playerId: String,
    code: Int,
    message: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        // Forwards the numeric code and message unchanged, with no mapping or range check at this
        // layer.
        stateReducers.setAdError(playerId, code, message, middleware)
    }
}

fun Events.requestLoadAds(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.requestLoadAds(playerId, middleware)
    }
}

fun Events.showUi(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        // The reducer makes the UI visible first. The timer is then restarted only when playing,
        // so showing the UI while paused keeps it up until something hides it.
        stateReducers.showUi(playerId, middleware)
        (stateReducers.stateManager.screenStatesMap[getScreenType(SdkState::class)] as? SdkState)
            ?.getVideoState(playerId)?.also {
                if (it.playing) {
                    // Clearing before starting keeps a single recorded job per player, so repeated
                    // showUi calls while playing push the hide back to a full delay each time.
                    stateReducers.clearAutoHideUiTimer(playerId) {}
                    startAutoHideTimer(playerId, stateReducers, it.templateData)
                }
            }
    }
}

fun Events.hideUi(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.hideUi(playerId, middleware)
        // The timer is cleared after the hide, so a pending job recorded for this player is
        // dropped once the UI is already hidden.
        stateReducers.clearAutoHideUiTimer(playerId) {}
    }
}

fun Events.enterFullscreen(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.enterFullscreen(playerId, middleware)
    }
}

fun Events.exitFullscreen(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.exitFullscreen(playerId, middleware)
    }
}

fun Events.clickResumeButton(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.clickResumeButton(playerId, middleware)
    }
}

fun Events.clickPauseButton(
    playerId: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.clickPauseButton(playerId, middleware)
    }
}

fun Events.setConsentString(
    playerId: String,
    consentString: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setConsentString(playerId, consentString, middleware)
    }
}

fun Events.setIsAdFrequencyCapped(
    playerId: String,
    enabled: Boolean,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setIsAdFrequencyCapped(playerId, enabled, middleware)
    }
}

fun Events.setAdInfoLabel(
    playerId: String,
    label: String,
    middleware: (SdkState) -> Unit = {},
) {
    screenCoroutine(SdkState::class) {
        stateReducers.setAdInfoLabel(playerId, label, middleware)
    }
}

// --- Playback error and replay ---
fun Events.setPlaybackError(
    playerId: String,
    errorMessage: String,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        // Stores the error text through the reducer. Nothing here changes the UI visibility or the
        // timer.
        stateReducers.setPlaybackError(playerId, errorMessage, middleware)
    }
}

fun Events.clickReplayButton(
    playerId: String,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        // Replay only goes through the reducer. The ended flag is cleared elsewhere, by
        // setCurrentTime, once the reported position falls below the duration.
        stateReducers.clickReplayButton(playerId, middleware)
    }
}

// --- Waterfall control ---
fun Events.setNextAdWaterfallStep(
    playerId: String,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        // Logs before advancing, so the log entry appears even if the reducer leaves the state
        // unchanged.
        debugLogger.log("DEBUG: nextAdStep")
        stateReducers.setNextAdWaterfallStep(playerId, middleware)
    }
}

fun Events.resetAdWaterfall(
    playerId: String,
    middleware: (SdkState) -> Unit = {}
) {
    screenCoroutine(SdkState::class) {
        // Returns the waterfall to its start through the reducer. The debug log used by
        // setNextAdWaterfallStep is not written here.
        stateReducers.resetAdWaterfall(playerId, middleware)
    }
}

// Hides the UI after the template's auto-hide delay (in seconds) and stores the timer job.
suspend fun startAutoHideTimer(
    playerId: String,
    reducers: StateReducers,
    data: TemplateData
) {
    // If getScreenScope returns null, the safe-call chain skips both the timer and
    // setAutoHideUiTimer, so nothing is scheduled or stored. A delay of 3 becomes a 3-second
    // duration before the hide runs.
    reducers.stateManager.getScreenScope(SdkState::class)?.timer(
        data.autoHideUiDelay.toDuration(DurationUnit.SECONDS)
    ) {
        // This calls the reducer's hideUi directly rather than Events.hideUi, so firing the timer
        // does not itself call clearAutoHideUiTimer.
        reducers.hideUi(playerId) {}
    }?.also {
        // The returned job is stored per playerId, which lets the later clearAutoHideUiTimer calls
        // in the event functions find it.
        reducers.setAutoHideUiTimer(playerId, it) {}
    }
}
