package de.obvovan.focus.util

import java.util.UUID

/**
 * The id of the current page view, sent with each ad request (Xandr's "bfid") so that the ads of
 * one page view can be joined to it; a new one is drawn for each page view that is sent.
 */
object PageViewRevenueIdHelper {

    @JvmStatic
    var pageViewRevenueId: String = UUID.randomUUID().toString()
        private set

    @JvmStatic
    fun renew() {
        pageViewRevenueId = UUID.randomUUID().toString()
    }
}
