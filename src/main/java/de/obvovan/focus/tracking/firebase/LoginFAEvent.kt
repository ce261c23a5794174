package de.obvovan.focus.tracking.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The user logged in with the given method (Firebase's own login event).
 */
class LoginFAEvent(private val method: String?) : BaseFirebaseAnalyticsEvent() {
    public override fun getFirebaseAnalyticsEvent(): String = FirebaseAnalytics.Event.LOGIN
    public override fun getParams(): Bundle = Bundle().apply { putString(FirebaseAnalytics.Param.METHOD, method) }
}
