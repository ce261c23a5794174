/*
 * Opens an app store's review screen through an explicit package intent, recording a view tracking
 * event first.
 */
package de.obvovan.focus.utils

import android.app.Activity
import android.content.Intent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper

fun Activity.requestReviewFlow() {
    Intent("com.huawei.appmarket.intent.action.guidecomment").apply {
        setPackage("com.huawei.appmarket")
        // The view event is logged before the launch, whatever the launch outcome.
        TealiumHelper.trackEvent(
            ElementViewEvent("app_review_dialog_request", null, "app_review_dialog", null)
        )
        startActivityForResult(this, 1001)
    }
}
