package de.obvovan.focus.advertising

/**
 * A screen that places ads: it keeps the ad of each slot, to pause, resume and destroy it with the
 * screen.
 */
interface Advertisable {
    fun attachAdView(position: Int, adView: Advertisement)
}
