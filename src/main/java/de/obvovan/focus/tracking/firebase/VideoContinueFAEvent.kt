/*
 * Sends video_continue with category video and the last page; Bundle.EMPTY adds nothing.
 */
package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A paused video was continued.
 */
class VideoContinueFAEvent : FirebaseEventWithPageViewData("video_continue") {
    override val category: String = "video"
    override val extraData: Bundle get() = Bundle.EMPTY
}
