package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A video (the content, not its preroll) started.
 */
class VideoStartFAEvent : FirebaseEventWithPageViewData("video_start") {
    override val category: String = "video"
    override val extraData: Bundle get() = Bundle.EMPTY
}
