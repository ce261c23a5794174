package de.obvovan.focus.tracking.firebase

import android.os.Bundle
import de.obvovan.focus.tracking.PageViewTrackingData

/**
 * A Firebase event that also names the page the user was on when it happened: the page name and
 * section of the page view tracked last, next to the event's category and its own values.
 */
abstract class FirebaseEventWithPageViewData(private val eventName: String) : BaseFirebaseAnalyticsEvent() {

    abstract val category: String

    abstract val extraData: Bundle

    public override fun getFirebaseAnalyticsEvent(): String = eventName

    public override fun getParams(): Bundle = Bundle().apply {
        putString("category", category)
        putString("page_name", PageViewTrackingData.getLastTrackedPageName())
        putString("page_section", PageViewTrackingData.getLastTrackedPageSection())
        putAll(extraData)
    }
}
