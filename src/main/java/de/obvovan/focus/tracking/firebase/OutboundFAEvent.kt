package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A link leaves the app: where it goes, where it was (source), what it was (type) and what opens it (target).
 */
class OutboundFAEvent(private val targetUrl: String?, private val source: String, private val type: String, private val target: String) : FirebaseEventWithPageViewData("outbound") {
    override val category: String = "outbound"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("target_url", targetUrl)
            putString("source", source)
            putString("type", type)
            putString("target", target)
        }
}
