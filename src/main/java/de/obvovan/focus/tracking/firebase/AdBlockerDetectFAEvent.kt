package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * An ad blocker was found; details tells what and how.
 */
class AdBlockerDetectFAEvent(private val details: String?) : FirebaseEventWithPageViewData("ad_blocker_detect") {
    override val category: String = "video_ad"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("details", details)
        }
}
