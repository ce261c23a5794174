package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A video played to its end.
 */
class VideoEndFAEvent : FirebaseEventWithPageViewData("video_end") {
    override val category: String = "video"
    override val extraData: Bundle get() = Bundle.EMPTY
}
