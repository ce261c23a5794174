/*
 * Reducers for per-player video state. Each suspend function reads the SdkState stored in the
 * state manager's screenStatesMap under SdkState's screen type, writes back a changed copy and
 * reports tracking events for the player named by playerId. Player state lives in
 * SdkState.videoStates keyed by playerId: updateVideoState copies that map and applies a
 * VideoState transform, and getVideoState reads one entry. After each write the reducer compares
 * the stored state with the one it read, and when they differ it calls onStateChanged and then
 * triggerRecomposition. Tracking goes through track, which calls the player's callbacks and then
 * dataRepository.trackVideoFor. initVideoPlayer creates a player's entry; before that, and after
 * deinitVideoPlayer removes it, the other reducers change nothing for that player and track
 * nothing for it.
 */
package com.obdavex.delightvideo.shared.viewmodel.screens.video

import com.obdavex.delightvideo.shared.datalayer.functions.getTemplateFor
import com.obdavex.delightvideo.shared.datalayer.functions.getVideoFor
import com.obdavex.delightvideo.shared.datalayer.functions.trackVideoFor
import com.obdavex.delightvideo.shared.datalayer.objects.CustomTrackingData
import com.obdavex.delightvideo.shared.datalayer.objects.TemplateAdWaterfallStep
import com.obdavex.delightvideo.shared.datalayer.objects.TemplateData
import com.obdavex.delightvideo.shared.datalayer.objects.VideoData
import com.obdavex.delightvideo.shared.datalayer.objects.VideoPosterData
import com.obdavex.delightvideo.shared.datalayer.objects.VideoTrackingData
import com.obdavex.delightvideo.shared.datalayer.objects.VideoTrackingType
import com.obdavex.delightvideo.shared.datalayer.objects.VideoVideoRenditionData
import com.obdavex.delightvideo.shared.viewmodel.StateReducers
import com.obdavex.delightvideo.shared.viewmodel.getScreenType
import kotlinx.coroutines.Job

/**
 * Picks the ad waterfall step that follows the current one. The base list is the template's muted
 * or sound waterfall, chosen by videoState.mute. Example: muted list [A, B] with external tag T
 * gives [T, A, B]. No current step yields T, current T yields A, current B yields null, and a
 * current step that is not in the list yields T again.
 */
fun getNextWaterfallStep(videoState: VideoState): TemplateAdWaterfallStep? {
    // The mute flag at call time picks the list. Toggling mute between calls can leave the stored
    // current step out of the new list, and the lookup then restarts at index 0.
    val waterfallSteps = if (videoState.mute) {
        videoState.templateData.adWaterfallSettings.waterfallMuted
    } else {
        videoState.templateData.adWaterfallSettings.waterfallSound
    }

    // An external ad tag always comes first in the waterfall
    val originalList = if (videoState.externalAdTagUrl != null) {
        // A new step object is built on every call. indexOf below finds the stored current step
        // only through equals, so matching depends on how TemplateAdWaterfallStep compares.
        listOf(
            TemplateAdWaterfallStep(videoState.externalAdTagUrl, "VIDEO_PREROLL", true, "vast")
        ).plus(waterfallSteps)
    } else waterfallSteps

    // With no external tag and an empty template list, originalList[0] throws
    // IndexOutOfBoundsException.
    return if (videoState.currentAdWaterfallStep == null) {
        originalList[0]
    } else {
        val currentIndex = originalList.indexOf(videoState.currentAdWaterfallStep)
        when {
            // -1 means the stored step is not in this list, for example after mute or the external
            // tag changed, so the waterfall restarts at its first step.
            currentIndex == -1 -> originalList[0]
            // Past the last step null is returned. setNextAdWaterfallStep stores that null, and
            // the following call treats it as no current step and returns the first step again.
            currentIndex < originalList.size - 1 -> originalList[currentIndex + 1]
            else -> null
        }
    }

}

/**
 * Stores the callback that track invokes for every event of this player. It takes effect only when
 * the player's entry already exists, so it must run after initVideoPlayer. initVideoPlayer builds
 * a fresh VideoState that does not carry over callbacks stored earlier.
 */
suspend fun addTrackingEventCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: (VideoTrackingData) -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    // as? yields null for a missing entry or one of another type, and then nothing is written.
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as? SdkState
    if (sdkState != null) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    eventCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        // Compared with !=, so listeners and recomposition run only when the written state is not
        // equal to the state read above.
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Attaches content to a player and reports the start of play. It stores contentData, rereads the
 * player state and clears firstPlay on the first call. It then tracks FIRST_PLAY (first call
 * only), STARTED_VIDEO (only when ads are disallowed), PLAY (always) and MUTED_PLAY (only when
 * muted), in that order. All four events carry the state read right after contentData was stored,
 * so FIRST_PLAY still sees firstPlay true.
 */
suspend fun activateContent(
    reducers: StateReducers,
    playerId: String,
    contentData: VideoDataInfo,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as? SdkState
    if (sdkState != null) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    contentData = contentData
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    // Read again after the write so that the events below carry the new contentData.
    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as? SdkState
    val videoState = sdkState2?.let { getVideoState(it, playerId) }
    if (videoState == null) {
        return
    }

    // firstPlay is cleared before tracking, so later calls on this entry skip FIRST_PLAY.
    if (videoState.firstPlay) {
        val sdkState3: SdkState? = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as? SdkState
        if (sdkState3 != null) {
            reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                updateVideoState(
                    sdkState3, playerId, clearFirstPlay
                )
            val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
            if (sdkState3 != newState) {
                onStateChanged(newState as SdkState)
                reducers.stateManager.triggerRecomposition()
            }
        }

        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.FIRST_PLAY,
                videoState
            )
        )
    }
    // STARTED_VIDEO is reported here only when ads are disallowed; resumeAfterAd also reports it.
    if (videoState.adsDisallowed) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.STARTED_VIDEO,
                videoState
            )
        )
    }
    track(
        reducers,
        playerId,
        VideoTrackingData.of(
            VideoTrackingType.PLAY,
            videoState
        )
    )
    if (videoState.mute) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.MUTED_PLAY,
                videoState
            )
        )
    }
}

/**
 * Reports CLICKED_AD for the player without changing state; adTapped reports the same event type.
 */
suspend fun adClicked(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.CLICKED_AD,
                videoState
            )
        )
    }
}

/**
 * Clears adIsPlaying before tracking, so FINISHED_AD carries a state with adIsPlaying false. From
 * then on setCurrentTime and setEnded resume their milestone and end handling for this player.
 */
suspend fun adCompleted(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId,
                markAdNotPlaying
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    // Reread after the write so that the tracked state shows the cleared flag.
    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState2 != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.FINISHED_AD,
                videoState2
            )
        )
    }
}

/**
 * Reports LOADED_AD only; no state field changes.
 */
suspend fun adLoaded(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.LOADED_AD,
                videoState
            )
        )
    }
}

/**
 * Reports SKIPPED_AD only. This reducer does not clear adIsPlaying; in this file only adCompleted
 * does.
 */
suspend fun adSkipped(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.SKIPPED_AD,
                videoState
            )
        )
    }
}

/**
 * Sets adIsPlaying before tracking STARTED_AD, so the event carries adIsPlaying true. While the
 * flag is set, setCurrentTime still stores the position but skips milestones, and setEnded stores
 * ended but tracks nothing.
 */
suspend fun adStarted(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId,
                markAdPlaying
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState2 != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.STARTED_AD,
                videoState2
            )
        )
    }
}

/**
 * Reports CLICKED_AD, the same event type as adClicked, without changing state.
 */
suspend fun adTapped(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.CLICKED_AD,
                videoState
            )
        )
    }
}

/**
 * Cancels the player's pending auto-hide Job and then drops it from the state. The cancel must
 * come first, because once the field is null no reducer here holds a reference with which to
 * cancel it. With no entry or no timer the cancel is skipped, and updateVideoState leaves the
 * entries unchanged for a missing player.
 */
suspend fun clearAutoHideUiTimer(
    reducers: StateReducers,
    playerId: String,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null && videoState.autoHideUiTimer != null) {
        // Job.cancel on a Job that has already finished or been cancelled has no effect, so
        // calling this twice does nothing more.
        videoState.autoHideUiTimer?.cancel()
    }
    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState2 is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState2, playerId, clearAutoHideTimer
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState2 != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Only reports PAUSE; the playing flag is changed separately through setPlaying.
 */
suspend fun clickPauseButton(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.PAUSE,
                videoState
            )
        )
    }
}

/**
 * Reports REPLAY only. Milestone flags, ended and currentTime are not reset here, so milestones
 * already marked are not reported again during the replay.
 */
suspend fun clickReplayButton(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.REPLAY,
                videoState
            )
        )
    }
}

/**
 * Reports RESUME only; no state field changes.
 */
suspend fun clickResumeButton(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.RESUME,
                videoState
            )
        )
    }
}

/**
 * Asks the host to enter fullscreen through the callback stored by addEnterFullscreenCallback; the
 * fullscreen flag itself is set only by setFullscreen. Nothing happens when the player entry or
 * the callback is missing.
 */
suspend fun enterFullscreen(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    videoState?.enterFullscreenCallback?.invoke()
}

/**
 * Invokes the callback stored by addExitFullscreenCallback, if any; the fullscreen flag is left to
 * setFullscreen.
 */
suspend fun exitFullscreen(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    videoState?.exitFullscreenCallback?.invoke()
}

/**
 * Sets uiVisible to false first and invokes hideUiCallback afterwards, so the callback runs when
 * the stored state already shows the UI hidden.
 */
suspend fun hideUi(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId,
                markUiHidden
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    videoState2?.hideUiCallback?.invoke()
}

/**
 * Creates or replaces the player's entry and loads its content. It fetches the template, falling
 * back to TemplateData() when none comes back. It resolves content either from a url the caller
 * supplies under vendorSpecificContentId or by fetching contentId, and stores a new VideoState. It
 * then activates the content and reports IMPRESSION, EMBED_VISIBLE and, unless ads are disallowed,
 * AD_SLOT. When no content data results, the entry is marked with error = true.
 */
suspend fun initVideoPlayer(
    reducers: StateReducers,
    playerId: String,
    mediaId: String?,
    templateId: String?,
    contentId: String? = null,
    vendorSpecificContentId: String? = null,
    url: String?,
    poster: String?,
    title: String?,
    isLive: Boolean?,
    adUnitPath: String?,
    adVendor: String?,
    onStateChanged: (SdkState) -> Unit
) {

    // Fetched before the id check, so a call with neither id still runs this lookup before
    // returning.
    val templateData: TemplateData =
        reducers.dataRepository.getTemplateFor(templateId, mediaId) ?: TemplateData()

    var contentData: VideoDataInfo? = null
    // At least one id is needed. Otherwise a message is printed and the function returns before
    // any state is written, so no entry exists for this player.
    if (contentId == null && vendorSpecificContentId == null) {
        print("error: no contentId or vendorSpecificContentId was given")
        return
    }
    // A vendor id with a url takes precedence over contentId, which is then not fetched. A vendor
    // id without a url falls through to contentId; when contentId is null as well, contentData
    // stays null and setError runs at the end.
    if (vendorSpecificContentId != null && url != null) {
        // The url becomes a single rendition and the poster, when given, a single poster. Sizes,
        // bitrate, file size, duration and poster time are 0, and the type fields use fixed
        // strings.
        val customContentData: VideoData = if (poster != null) {
            val customPoster = VideoPosterData(
                url = poster,
                height = 0,
                width = 0,
                qualityType = "DEFAULT",
                renditionType = "DEFAULT",
                mimeType = "image/jpeg",
                objectFit = 0,
                objectPosition = "COMPLETE"
            )
            val customVideoRendition = VideoVideoRenditionData(
                url = url,
                streamType = "MONO_FLAT",
                bitrate = 0,
                fileSize = 0.0,
                height = 0,
                width = 0,
                duration = 0,
                qualityType = "DEFAULT",
                adFallback = "COMPLETE"
            )
            VideoData(
                id = vendorSpecificContentId,
                isLive = isLive,
                videoRenditions = listOf(customVideoRendition),
                title = title,
                posterTime = 0.0,
                posters = listOf(customPoster),
                urlType = "CUSTOM_POSTER"
            )

        } else {
            val customVideoRendition = VideoVideoRenditionData(
                url = url,
                streamType = "MONO_FLAT",
                bitrate = 0,
                fileSize = 0.0,
                height = 0,
                width = 0,
                duration = 0,
                qualityType = "DEFAULT",
                adFallback = "COMPLETE"
            )
            // Same as the branch above except that posters is omitted, so it takes VideoData's
            // default value.
            VideoData(
                id = vendorSpecificContentId,
                isLive = isLive,
                videoRenditions = listOf(customVideoRendition),
                title = title,
                posterTime = 0.0,
                urlType = "CUSTOM_POSTER"
            )
        }
        // Wraps the built VideoData so that both branches produce the same VideoDataInfo type that
        // getVideoFor returns.
        contentData = VideoDataInfo(
            data = customContentData
        )

    } else if (contentId != null) {
        // The template's media endpoints are passed along, so the template lookup above must
        // finish first. A null result leaves contentData null.
        contentData = reducers.dataRepository.getVideoFor(
            contentId,
            mediaId,
            templateData.mediaApiEndpoint,
            templateData.mediaApiLegacyEndpoint
        )
    }

    // A new VideoState built from five arguments replaces any entry for playerId. Fields of an
    // earlier entry, including registered callbacks, timers and milestone flags, are not carried
    // over. The map is copied first, so the state read above keeps its old map for the != check.
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            sdkState.copy(
                videoStates = HashMap(sdkState.videoStates).apply {
                    this[playerId] = VideoState(
                        mediaId = mediaId,
                        templateId = templateId,
                        templateData = templateData,
                        adUnitPath = adUnitPath,
                        adVendor = adVendor
                    )
                }
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
    if (contentData != null) {
        // onContentActivated does nothing, so state changes made inside activateContent reach
        // triggerRecomposition but not this caller's onStateChanged. Its FIRST_PLAY and PLAY
        // events are tracked before the IMPRESSION below.
        activateContent(reducers, playerId, contentData, onContentActivated)

        // Reread after activation, so these events carry the content data with firstPlay already
        // cleared.
        val sdkState3 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        val videoState = (sdkState3 as? SdkState)?.let { getVideoState(it, playerId) }
        if (videoState != null) {
            track(
                reducers,
                playerId,
                VideoTrackingData.of(
                    VideoTrackingType.IMPRESSION,
                    videoState
                )
            )
            track(
                reducers,
                playerId,
                VideoTrackingData.of(
                    VideoTrackingType.EMBED_VISIBLE,
                    videoState
                )
            )
            // AD_SLOT is reported only when ads are allowed for this player.
            if (!videoState.adsDisallowed) {
                track(
                    reducers,
                    playerId,
                    VideoTrackingData.of(
                        VideoTrackingType.AD_SLOT,
                        videoState
                    )
                )
            }
        }
    }
    // Covers both a missing fetch result and a result without data. When no SdkState was stored,
    // setError finds no entry and changes nothing.
    if (contentData?.data == null) {
        setError(reducers, playerId, error = true, onStateChanged)
    }
}

/**
 * markAdRequested copies the player state without changing any field; the reducer then reports
 * REQUEST_AD with the reread state.
 */
suspend fun requestLoadAds(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState, playerId, markAdRequested
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState2 != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.REQUEST_AD,
                videoState2
            )
        )
    }
}

/**
 * Reports STARTED_VIDEO when content resumes after an ad. adIsPlaying is not changed here, because
 * adCompleted clears it.
 */
suspend fun resumeAfterAd(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.STARTED_VIDEO,
                videoState
            )
        )
    }
}

/**
 * Stores the ad error code and message, then reports ERROR_AD with the reread state so that the
 * event carries both values. The waterfall step is not advanced here; setNextAdWaterfallStep does
 * that.
 */
suspend fun setAdError(
    reducers: StateReducers,
    playerId: String,
    code: Int,
    message: String,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    adErrorCode = code,
                    adErrorMessage = message
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState2 != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.ERROR_AD,
                videoState2
            )
        )
    }
}

/**
 * Stores the playback position and reports at most one milestone crossing per call. The state read
 * before the write supplies the previous position, which the milestone tests compare against.
 * After the write, nothing is reported while an ad is playing.
 */
suspend fun setCurrentTime(
    reducers: StateReducers,
    playerId: String,
    currentTime: Double,
    onStateChanged: (SdkState) -> Unit
) {
    val videoState = (reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as? SdkState)
        ?.let { getVideoState(it, playerId) }
    // Returns before writing when the player has no entry.
    if (videoState == null) {
        return
    }
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]

    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { it.copy(currentTime = currentTime) }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    // The new position is already stored; during an ad no milestone is checked or marked.
    if (videoState.adIsPlaying) {
        return
    }
    // Milestones are checked against the position before this update
    if (!videoState.milestone5Reached && videoState.currentTime < videoState.duration * 0.05 && currentTime >= videoState.duration * 0.05) {
        // Example with duration 100: a previous position of 4 and a new position of 6 give 4 < 5
        // and 6 >= 5, so the 5% flag is set and MILESTONE_5 is tracked. The next call starts from
        // 6 and cannot cross 5% again.
        val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState2 is SdkState) {
            reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                updateVideoState(
                    sdkState2, playerId, markMilestone5
                )
            if (sdkState2 != reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]) {
                onStateChanged(reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as SdkState)
                reducers.stateManager.triggerRecomposition()
            }
        }
        // The event carries the state from before this call, with the old currentTime and the
        // milestone flag still false.
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.MILESTONE_5,
                videoState
            )
        )
    } else {
        // Checked only when the 5% test failed, which is why each call reports at most one
        // milestone.
        if (!videoState.milestone25Reached && videoState.currentTime < videoState.duration * 0.25 && currentTime >= videoState.duration * 0.25) {
            val sdkState3 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
            if (sdkState3 is SdkState) {
                reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                    updateVideoState(
                        sdkState3, playerId, markMilestone25
                    )
                if (sdkState3 != reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]) {
                    onStateChanged(reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as SdkState)
                    reducers.stateManager.triggerRecomposition()
                }
            }
            track(
                reducers,
                playerId,
                VideoTrackingData.of(
                    VideoTrackingType.MILESTONE_25,
                    videoState
                )
            )
        } else {
            // Example with duration 60: moving from 29 to 31 crosses 30 and reports MILESTONE_50.
            // The 5% and 25% tests fail first because 29 is already past 3 and 15.
            if (!videoState.milestone50Reached && videoState.currentTime < videoState.duration * 0.5 && currentTime >= videoState.duration * 0.5) {
                val sdkState4 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
                if (sdkState4 is SdkState) {
                    reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                        updateVideoState(
                            sdkState4, playerId, markMilestone50
                        )
                    if (sdkState4 != reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]) {
                        onStateChanged(reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as SdkState)
                        reducers.stateManager.triggerRecomposition()
                    }
                }
                track(
                    reducers,
                    playerId,
                    VideoTrackingData.of(
                        VideoTrackingType.MILESTONE_50,
                        videoState
                    )
                )
            } else {
                // With duration 0 every threshold is 0, and currentTime < 0 fails for non-negative
                // positions. No milestone is reported until setDuration stores a positive value.
                if (!videoState.milestone75Reached && videoState.currentTime < videoState.duration * 0.75 && currentTime >= videoState.duration * 0.75) {
                    val sdkState5 =
                        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
                    if (sdkState5 is SdkState) {
                        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                            updateVideoState(
                                sdkState5, playerId, markMilestone75
                            )
                        if (sdkState5 != reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]) {
                            onStateChanged(reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] as SdkState)
                            reducers.stateManager.triggerRecomposition()
                        }
                    }
                    track(
                        reducers,
                        playerId,
                        VideoTrackingData.of(
                            VideoTrackingType.MILESTONE_75,
                            videoState
                        )
                    )
                }
            }
        }
    }
}

/**
 * Stores the ended flag. When ended is true and no ad is playing, it reports ENDED_VIDEO on every
 * such call and MILESTONE_100 only the first time. milestone100Reached is set before MILESTONE_100
 * is tracked, and the event carries the state read before that mark.
 */
suspend fun setEnded(
    reducers: StateReducers,
    playerId: String,
    ended: Boolean,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { it.copy(ended = ended) }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }

    // During an ad the flag is stored but nothing is tracked, so the end of ad playback is not
    // reported as the end of the content.
    if (videoState2 == null || videoState2.adIsPlaying) {
        return
    }
    if (ended) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.ENDED_VIDEO,
                videoState2
            )
        )
    }

    // No reducer here clears milestone100Reached except initVideoPlayer, which replaces the whole
    // entry. A replay therefore reports ENDED_VIDEO again but not MILESTONE_100.
    if (!videoState2.adIsPlaying && !videoState2.milestone100Reached && ended) {
        val sdkState3 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState3 is SdkState) {
            reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                updateVideoState(
                    sdkState3, playerId, markMilestone100
                )
            val newState3 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
            if (sdkState3 != newState3) {
                onStateChanged(newState3 as SdkState)
                reducers.stateManager.triggerRecomposition()
            }
        }
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.MILESTONE_100,
                videoState2
            )
        )
    }
}

/**
 * Stores pipMode, then invokes the enter or exit PiP callback taken from the reread state. These
 * callbacks are invoked without a null check, because their types in VideoState are non-null.
 */
suspend fun setPipMode(
    reducers: StateReducers,
    playerId: String,
    pipMode: Boolean,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { it.copy(pipMode = pipMode) }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState2 != null) {
        if (pipMode) {
            videoState2.enterPipCallback.invoke()
        } else {
            videoState2.exitPipCallback.invoke()
        }
    }
}

/**
 * Reports ERROR_VIDEO without changing state; the error flag is set only through setError.
 */
suspend fun setPlaybackError(
    reducers: StateReducers,
    playerId: String,
    message: String,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState = (sdkState as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState != null) {
        track(
            reducers,
            playerId,
            VideoTrackingData.of(
                VideoTrackingType.ERROR_VIDEO,
                videoState
            )
        )
    }
}

/**
 * Stores the playing flag only. Play and pause events are reported by activateContent and
 * clickPauseButton.
 */
suspend fun setPlaying(
    reducers: StateReducers,
    playerId: String,
    playing: Boolean,
    onStateChanged: (SdkState) -> Unit
) {
    if (reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] is SdkState) {
        val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState is SdkState) {
            reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
                updateVideoState(
                    sdkState,
                    playerId
                ) { it.copy(playing = playing) }
            val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
            if (sdkState != newState) {
                onStateChanged(newState as SdkState)
                reducers.stateManager.triggerRecomposition()
            }
        }
    }
}

/**
 * Sets uiVisible to true before invoking showUiCallback, so the host sees a state in which the UI
 * is already visible.
 */
suspend fun showUi(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId,
                markUiShown
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    videoState2?.showUiCallback?.invoke()
}

/**
 * Delivers one event for a player in a fixed order. First comes the player's eventCallback. Next
 * comes customEventCallback, for PLAY, IMPRESSION and the five milestone types, when
 * CustomTrackingData.of returns a value. Last comes the data repository. Nothing is delivered when
 * the player has no entry. The state is reread here, so it can differ from the state the caller
 * put into the event.
 */
suspend fun track(
    reducers: StateReducers,
    playerId: String,
    event: VideoTrackingData
) {

    val sdkState2 = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    val videoState2 = (sdkState2 as? SdkState)?.let { getVideoState(it, playerId) }
    if (videoState2 == null) {
        return
    }
    // Invoked without a null check because eventCallback has a non-null type;
    // addTrackingEventCallback replaces it.
    videoState2.eventCallback.invoke(event)

    // Only these event types are forwarded as custom tracking data
    if (event.type == VideoTrackingType.PLAY.internalName || event.type == VideoTrackingType.MILESTONE_5.internalName || event.type == VideoTrackingType.MILESTONE_25.internalName || event.type == VideoTrackingType.MILESTONE_50.internalName || event.type == VideoTrackingType.MILESTONE_75.internalName || event.type == VideoTrackingType.MILESTONE_100.internalName || event.type == VideoTrackingType.IMPRESSION.internalName) {
        val customTrackingData = CustomTrackingData.of(
            event.type,
            videoState2
        )
        // A null result skips only the custom callback; the repository call below still runs.
        if (customTrackingData != null) {
            videoState2.customEventCallback.invoke(
                customTrackingData
            )
        }
    }

    // Runs last, after both callbacks have returned.
    reducers.dataRepository.trackVideoFor(videoState2, event)
}


/**
 * Stores the callback that track calls for PLAY, IMPRESSION and milestone events. Like the other
 * registration reducers, it has no effect until initVideoPlayer has created the entry.
 */
suspend fun addCustomTrackingEventCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: (String) -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    customEventCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the callback that enterFullscreen invokes, replacing any earlier one.
 */
suspend fun addEnterFullscreenCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: () -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    enterFullscreenCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}


/**
 * Stores the callback that setPipMode invokes when pipMode becomes true.
 */
suspend fun addEnterPipCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: () -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    enterPipCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}


/**
 * Stores the callback that exitFullscreen invokes, replacing any earlier one.
 */
suspend fun addExitFullscreenCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: () -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    exitFullscreenCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the callback that setPipMode invokes when pipMode becomes false.
 */
suspend fun addExitPipCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: () -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    exitPipCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}


/**
 * Stores the callback that hideUi invokes after marking the UI hidden.
 */
suspend fun addHideUiCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: () -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    hideUiCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the callback that showUi invokes after marking the UI visible.
 */
suspend fun addShowUiCallback(
    reducers: StateReducers,
    playerId: String,
    eventCallback: () -> Unit,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    showUiCallback = eventCallback
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Removes the player's entry from a copied map. Afterwards every reducer in this file finds no
 * state for playerId and does nothing. Removal does not cancel a stored autoHideUiTimer Job, so
 * clearAutoHideUiTimer must run first for a pending auto-hide to be cancelled.
 */
suspend fun deinitVideoPlayer(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            sdkState.copy(
                videoStates = HashMap(sdkState.videoStates).apply {
                    // remove on an absent key leaves the copy unchanged.
                    this.remove(playerId)
                }
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Clears the current step, so the next setNextAdWaterfallStep starts again at the first step,
 * which is the external tag when one is set.
 */
suspend fun resetAdWaterfall(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId,
                resetAdWaterfallStep
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores adInfoLabel on the player's entry; no event is tracked.
 */
suspend fun setAdInfoLabel(
    reducers: StateReducers,
    playerId: String,
    adInfoLabel: String,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    adInfoLabel = adInfoLabel
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the external tag that getNextWaterfallStep puts before the template steps. Setting it
 * while a waterfall is running shifts the list by one. A current template step A in [A, B] becomes
 * index 1 of [T, A, B], so the next step is still B.
 */
suspend fun setAdTagUrl(
    reducers: StateReducers,
    playerId: String,
    adTagUrl: String,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    externalAdTagUrl = adTagUrl
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the Job for a pending auto-hide. Only clearAutoHideUiTimer cancels it; a Job already
 * stored is replaced here without being cancelled.
 */
suspend fun setAutoHideUiTimer(reducers: StateReducers, playerId: String, timer: Job, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    autoHideUiTimer = timer
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the buffering flag; no event is tracked.
 */
suspend fun setBuffering(reducers: StateReducers, playerId: String, buffering: Boolean, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    buffering = buffering
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the consent string on this player's entry rather than on SdkState as a whole, so each
 * player has to be set separately.
 */
suspend fun setConsentString(
    reducers: StateReducers,
    playerId: String,
    consentString: String,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    consentString = consentString
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Duration is the base of the 5, 25, 50 and 75 percent thresholds in setCurrentTime, so those
 * milestones can be reported only once it is positive.
 */
suspend fun setDuration(reducers: StateReducers, playerId: String, duration: Double, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    duration = duration
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the error flag; initVideoPlayer sets it when no content data was found.
 */
suspend fun setError(
    reducers: StateReducers,
    playerId: String,
    error: Boolean,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    error = error
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the flag only; the host callbacks are invoked by enterFullscreen and exitFullscreen.
 */
suspend fun setFullscreen(
    reducers: StateReducers,
    playerId: String,
    fullscreen: Boolean,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    fullscreen = fullscreen
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores adFrequencyCapped on the player's entry; no event is tracked.
 */
suspend fun setIsAdFrequencyCapped(
    reducers: StateReducers,
    playerId: String,
    adFrequencyCapped: Boolean,
    onStateChanged: (SdkState) -> Unit
) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    adFrequencyCapped = adFrequencyCapped
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * mute decides which template waterfall getNextWaterfallStep walks and whether activateContent
 * reports MUTED_PLAY. Changing it mid-waterfall can leave the stored step out of the other list,
 * so the next step restarts at the first.
 */
suspend fun setMute(reducers: StateReducers, playerId: String, mute: Boolean, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    mute = mute
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Moves currentAdWaterfallStep forward. At the end it stores null, and the call after that returns
 * to the first step. Example: starting from none with [A, B], successive calls store A, B, null,
 * A.
 */
suspend fun setNextAdWaterfallStep(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId,
                advanceAdWaterfallStep
            )
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the ready flag; no event is tracked.
 */
suspend fun setReady(reducers: StateReducers, playerId: String, ready: Boolean, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    ready = ready
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores the seeking flag. setCurrentTime does not read it, so a seek past a threshold still
 * counts as a crossing.
 */
suspend fun setSeeking(reducers: StateReducers, playerId: String, seeking: Boolean, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    seeking = seeking
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

/**
 * Stores volume as given, with no range check; mute is a separate flag set by setMute.
 */
suspend fun setVolume(reducers: StateReducers, playerId: String, volume: Double, onStateChanged: (SdkState) -> Unit) {
    val sdkState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
    if (sdkState is SdkState) {
        reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()] =
            updateVideoState(
                sdkState,
                playerId
            ) { videoState ->
                videoState.copy(
                    volume = volume
                )
            }
        val newState = reducers.stateManager.screenStatesMap[SdkState::class.getScreenType()]
        if (sdkState != newState) {
            onStateChanged(newState as SdkState)
            reducers.stateManager.triggerRecomposition()
        }
    }
}

suspend fun adPaused(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {}
suspend fun adResumed(reducers: StateReducers, playerId: String, onStateChanged: (SdkState) -> Unit) {}

/**
 * Applied by activateContent so that FIRST_PLAY is reported once per entry.
 */
private val clearFirstPlay: VideoState.() -> VideoState = { copy(firstPlay = false) }

/**
 * Only drops the reference; clearAutoHideUiTimer cancels the Job before applying this.
 */
private val clearAutoHideTimer: VideoState.() -> VideoState = { copy(autoHideUiTimer = null) }

/**
 * Applied by adStarted. While it is true, setCurrentTime skips milestones and setEnded tracks
 * nothing.
 */
private val markAdPlaying: VideoState.() -> VideoState = { copy(adIsPlaying = true) }

/**
 * Applied by adCompleted, the only place in this file that clears adIsPlaying.
 */
private val markAdNotPlaying: VideoState.() -> VideoState = { copy(adIsPlaying = false) }

/**
 * Returns a copy with every field unchanged.
 */
private val markAdRequested: VideoState.() -> VideoState = { copy() }

/**
 * Applied by showUi before its callback runs.
 */
private val markUiShown: VideoState.() -> VideoState = { copy(uiVisible = true) }

/**
 * Applied by hideUi before its callback runs.
 */
private val markUiHidden: VideoState.() -> VideoState = { copy(uiVisible = false) }

/**
 * The milestone flags are only ever set in this file, never cleared, so each milestone is reported
 * once per entry.
 */
private val markMilestone5: VideoState.() -> VideoState = { copy(milestone5Reached = true) }

private val markMilestone25: VideoState.() -> VideoState = { copy(milestone25Reached = true) }

private val markMilestone50: VideoState.() -> VideoState = { copy(milestone50Reached = true) }

private val markMilestone75: VideoState.() -> VideoState = { copy(milestone75Reached = true) }

/**
 * Applied by setEnded on the first ended call made outside an ad.
 */
private val markMilestone100: VideoState.() -> VideoState = { copy(milestone100Reached = true) }

/**
 * A null step makes getNextWaterfallStep start from the first step.
 */
private val resetAdWaterfallStep: VideoState.() -> VideoState = { copy(currentAdWaterfallStep = null) }

/**
 * Reads this entry's own mute flag, external tag and current step, so the result follows the state
 * at the moment of the update.
 */
private val advanceAdWaterfallStep: VideoState.() -> VideoState =
    { copy(currentAdWaterfallStep = getNextWaterfallStep(this)) }

/**
 * Passed by initVideoPlayer to activateContent; it ignores the state it receives.
 */
private val onContentActivated: (SdkState) -> Unit = {}

// Applies the update only when a video state exists for the player
fun updateVideoState(
    sdkState: SdkState,
    playerId: String,
    update: (VideoState) -> VideoState
) = sdkState.copy(
    videoStates = HashMap(sdkState.videoStates).apply {
        // The map was copied above, so the caller's SdkState keeps its old map for the != checks.
        // When playerId is missing, update is not called and the copy holds the same entries.
        this[playerId]?.let { currentVideoState ->
            this[playerId] = update(currentVideoState)
        }
    }
)

/**
 * Returns null when the player has no entry; the reducers here check this before tracking or
 * invoking callbacks.
 */
fun getVideoState(sdkState: SdkState, playerId: String): VideoState? {
    return sdkState.videoStates[playerId]
}
