/*
 * Holds two sticky-ad flags that reset to true whenever a session starts; the object registers
 * with SessionObserver on its first access.
 */
package de.obvovan.focus.advertising.app_nexus

import de.obvovan.focus.SessionObserver

object AdSessionHandler : SessionObserver.SessionCallback {

    var shouldShowArticleStickyAd = true

    var shouldShowSportLiveStickyAd = true

    init {
        SessionObserver.addListener(this)
    }

    override fun onSessionStarted() {
        shouldShowArticleStickyAd = true
        shouldShowSportLiveStickyAd = true
    }

    override fun onSessionEnded() {
        // ignore
    }

}
