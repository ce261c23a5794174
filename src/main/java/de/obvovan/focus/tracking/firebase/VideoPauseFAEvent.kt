/*
 * Sends video_pause with category video and the last page; Bundle.EMPTY adds nothing.
 */
package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A playing video was paused.
 */
class VideoPauseFAEvent : FirebaseEventWithPageViewData("video_pause") {
    override val category: String = "video"
    override val extraData: Bundle get() = Bundle.EMPTY
}
