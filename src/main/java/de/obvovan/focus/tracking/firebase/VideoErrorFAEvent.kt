package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A video could not be played; error describes why.
 */
class VideoErrorFAEvent(private val error: String?) : FirebaseEventWithPageViewData("video_error") {
    override val category: String = "video"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("error", error)
        }
}
