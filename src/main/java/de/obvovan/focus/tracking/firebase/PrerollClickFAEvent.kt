/*
 * Builds preroll_click: category video_ad, the last tracked page and section from the base class,
 * and the clicked ad tag URL.
 */
package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The user tapped a preroll ad.
 */
class PrerollClickFAEvent(private val adTagUrl: String?) : FirebaseEventWithPageViewData("preroll_click") {
    override val category: String = "video_ad"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("ad_tag_url", adTagUrl)
        }
}
