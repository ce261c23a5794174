package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The preroll ad of the given ad tag failed.
 */
class PrerollErrorFAEvent(private val vastUrl: String?, private val error: String?) : FirebaseEventWithPageViewData("preroll_error") {
    override val category: String = "video_ad"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("vast_url", vastUrl)
            putString("error", error)
        }
}
