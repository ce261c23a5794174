package de.obvovan.focus.tracking.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The user registered with the given method (Firebase's own sign-up event).
 */
class SignUpFAEvent(private val method: String?) : BaseFirebaseAnalyticsEvent() {
    public override fun getFirebaseAnalyticsEvent(): String = FirebaseAnalytics.Event.SIGN_UP
    public override fun getParams(): Bundle = Bundle().apply { putString(FirebaseAnalytics.Param.METHOD, method) }
}
