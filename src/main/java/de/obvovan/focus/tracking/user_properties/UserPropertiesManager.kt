package de.obvovan.focus.tracking.user_properties

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import de.obvovan.focus.tracking.AnalyticsTracker

/**
 * Firebase Analytics user properties. Those set "local" are also remembered on the device, so a
 * property that is set once (e.g. "uses_chrome_cast") is not sent again.
 */
object UserPropertiesManager {

    private const val PREFS_NAME = "user_properties"

    @JvmStatic
    fun setPropertyInFirebaseAnalytics(name: String, value: String?) {
        val context = AnalyticsTracker.getContext() ?: return
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
    }

    @JvmStatic
    fun setPropertyLocalAndInFirebaseAnalytics(name: String, value: String?) {
        val context = AnalyticsTracker.getContext() ?: return
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(name, value).apply()
        setPropertyInFirebaseAnalytics(name, value)
    }

    @JvmStatic
    fun isPropertySet(name: String): Boolean {
        val context = AnalyticsTracker.getContext() ?: return false
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(name, null) != null
    }
}
