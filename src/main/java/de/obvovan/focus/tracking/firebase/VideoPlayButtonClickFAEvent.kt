package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The user pressed play on a video.
 */
class VideoPlayButtonClickFAEvent : FirebaseEventWithPageViewData("video_play_button_click") {
    override val category: String = "video"
    override val extraData: Bundle get() = Bundle.EMPTY
}
