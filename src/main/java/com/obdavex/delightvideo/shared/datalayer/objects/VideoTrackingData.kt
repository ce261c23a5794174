/*
 * Builds a serializable tracking event from the current video player state, stamped with an event
 * type name, a session id and the current time. Short serial names keep the encoded keys to one or
 * two letters.
 */
package com.obdavex.delightvideo.shared.datalayer.objects

import com.obdavex.delightvideo.shared.viewmodel.screens.video.VideoState
import io.ktor.util.date.getTimeMillis
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoTrackingData(
    @SerialName("t") var type: String,
    @SerialName("s") var sessionId: String,
    @SerialName("ts") var timestamp: Long,
    @SerialName("p") var payload: VideoTrackingDataPayload
) {
    companion object {
        /**
         * Created once when the companion is first used, so every event built through `of` in one
         * process carries the same session id.
         */
        private val sessionId = UUID.randomUUID().toString().lowercase()

        /**
         * Autoplay, duration, cached, paused and AMP URL are fixed values, not read from state; ad
         * fields are null when no waterfall step is active.
         */
        fun of(type: VideoTrackingType, state: VideoState): VideoTrackingData {
            return VideoTrackingData(
                type = type.internalName,
                sessionId = sessionId,
                timestamp = getTimeMillis(),
                payload = VideoTrackingDataPayload(
                    isFullScreen = state.fullscreen,
                    isAutoplayEnabled = false,
                    videoCurrentPosition = state.currentTime,
                    videoDuration = 0.0,
                    videoEventId = state.activeContent?.data?.contentId,
                    videoIsCached = true,
                    videoIsMuted = state.mute,
                    videoIsPaused = false,
                    videoTemplateId = state.templateId,
                    videoUrlAmp = null,
                    videoViewId = state.cmsContentId,
                    videoIndex = state.pageviewRevenueId,
                    adType = state.currentAdWaterfallStep?.adType,
                    adRequestType = state.currentAdWaterfallStep?.requestType
                )
            )
        }
    }

}
