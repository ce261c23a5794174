package de.obvovan.focus.livevideo

import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.firebase.VideoErrorFAEvent
import de.obvovan.focus.tracking.firebase.VideoStartFAEvent
import de.obvovan.focus.util.Utils

/**
 * Reports the live stream to analytics: its first start and each playback error (with the
 * stream's url in the log).
 */
class AnalyticsListenerImpl : AnalyticsListener {

    private var videoUrl: String? = null
    private var startTracked = false

    /** A new stream counts its start again. */
    fun setVideoUrl(videoUrl: String) {
        if (videoUrl != this.videoUrl) {
            startTracked = false
        }
        this.videoUrl = videoUrl
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        if (isPlaying && !startTracked) {
            startTracked = true
            AnalyticsTracker.logFaEvent(VideoStartFAEvent())
        }
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        Log.e(Utils.getLogTag(this, "onPlayerError"), "Live video error: $videoUrl", error)
        AnalyticsTracker.logFaEvent(VideoErrorFAEvent(error.errorCodeName))
    }
}
