package de.obvovan.focus.overview.model

import android.view.View
import de.obvovan.focus.article.model.Outboundable.TargetTypes
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.event.OutboundEvent
import de.obvovan.focus.util.IntentUtils

/**
 * Opens an outbound link as its target type says: INTERN inside the app where it can, NATIVE as a
 * uri for the app that handles it, EXTERN in a Custom Tab; the click is tracked with the name of
 * the element and the article (if any) it sits in.
 */
open class OutboundOnClickListener(
    private val articleTitle: String?,
    private val targetType: TargetTypes,
    private val targetUrl: String,
    private val elementName: String,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        when (targetType) {
            TargetTypes.INTERN -> IntentUtils.openInAppIfPossible(context, targetUrl)
            TargetTypes.NATIVE -> IntentUtils.startUriIntent(context, targetUrl)
            TargetTypes.EXTERN -> IntentUtils.openInChromeCustomTab(context, targetUrl, false)
        }
        AnalyticsTracker.trackGaEvent(OutboundEvent(articleTitle ?: elementName, targetUrl))
    }
}
