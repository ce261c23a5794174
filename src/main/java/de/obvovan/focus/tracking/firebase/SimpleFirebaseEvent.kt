package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * A Firebase event that carries only its name and a category parameter.
 */
open class SimpleFirebaseEvent(
    private val eventName: String,
    private val category: String,
) : BaseFirebaseAnalyticsEvent() {

    public override fun getFirebaseAnalyticsEvent(): String = eventName

    public override fun getParams(): Bundle = Bundle().apply { putString("category", category) }
}
