/*
 * Each of the five utm_ query parameters found in the link is copied into a Bundle under
 * Firebase's matching campaign parameter name. The Bundle is handed to
 * AnalyticsTracker.logFaEvent, which drops it before init or while the user has opted out.
 */
package de.obvovan.focus.tracking.firebase

import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import de.obvovan.focus.tracking.AnalyticsTracker

/**
 * A deep link that carries campaign (utm_) parameters is reported as Firebase's campaign event.
 */
object DeepLinkCampaignTracker {

    private val PARAMS = mapOf(
        "utm_source" to FirebaseAnalytics.Param.SOURCE,
        "utm_medium" to FirebaseAnalytics.Param.MEDIUM,
        "utm_campaign" to FirebaseAnalytics.Param.CAMPAIGN,
        "utm_term" to FirebaseAnalytics.Param.TERM,
        "utm_content" to FirebaseAnalytics.Param.CONTENT,
    )

    @JvmStatic
    fun trackUri(uri: Uri?) {
        // Opaque URIs such as mailto: have no query parameters to read, so they are skipped here.
        if (uri == null || !uri.isHierarchical) return
        val bundle = Bundle()
        PARAMS.forEach { (query, param) -> uri.getQueryParameter(query)?.let { bundle.putString(param, it) } }
        // A link with none of the five parameters sends nothing; for example, ?id=5 leaves the
        // bundle empty.
        if (!bundle.isEmpty) {
            AnalyticsTracker.logFaEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, bundle)
        }
    }
}
