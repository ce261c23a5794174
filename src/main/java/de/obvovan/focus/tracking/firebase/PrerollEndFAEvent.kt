package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The preroll ad ended; the video of the given URL follows.
 */
class PrerollEndFAEvent(private val videoUrl: String?) : FirebaseEventWithPageViewData("preroll_end") {
    override val category: String = "video_ad"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("video_url", videoUrl)
        }
}
