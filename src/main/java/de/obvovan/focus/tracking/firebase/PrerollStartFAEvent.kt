/*
 * Builds preroll_start: category video_ad, the last tracked page and section from the base class,
 * and the VAST URL of the started ad.
 */
package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The preroll ad of a video started.
 */
class PrerollStartFAEvent(private val vastUrl: String?) : FirebaseEventWithPageViewData("preroll_start") {
    override val category: String = "video_ad"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("vast_url", vastUrl)
        }
}
