package de.obvovan.focus.advertising.emetriq

import com.appnexus.opensdk.AdView

/**
 * The user's Emetriq audience segments as targeting keywords of the Xandr requests. The segments
 * come from Emetriq's profile service, which this app version doesn't reach, so there are none.
 */
object EmetriqTracker {

    private val segments: List<String> = emptyList()

    @JvmStatic
    fun addEmetriqData(adView: AdView) {
        segments.forEach { adView.addCustomKeywords("emq", it) }
    }
}
