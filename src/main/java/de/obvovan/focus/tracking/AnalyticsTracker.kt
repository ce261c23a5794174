package de.obvovan.focus.tracking

import android.content.Context
import android.os.Bundle
import de.obvovan.focus.tracking.event.BaseAnalyticsEvent
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import de.obvovan.focus.tracking.firebase.BaseFirebaseAnalyticsEvent
import de.obvovan.focus.tracking.firebase.OptOutFirebaseAnalyticsEvent

/**
 * Sends the app's analytics events (Firebase Analytics). Nothing is sent before [init] ran
 * (FolApplication starts it) and nothing while the user has opted out.
 */
object AnalyticsTracker {

    private const val PREF_KEY_OPT_OUT = "analytics_opt_out"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var faCounter = 0

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(!isOptOut())
    }

    /**
     * A null event is ignored.
     */
    @JvmStatic
    fun logFaEvent(event: BaseFirebaseAnalyticsEvent?) {
        val context = appContext ?: return
        if (event == null || isOptOut()) return
        event.logMe(context)
        faCounter++
    }

    @JvmStatic
    fun logFaEvent(eventName: String) {
        logFaEvent(eventName, null)
    }

    @JvmStatic
    fun logFaEvent(eventName: String, params: Bundle?) {
        val context = appContext ?: return
        if (isOptOut()) return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
        faCounter++
    }

    /**
     * One of the app's analytics events (tracking.event): sent under its name, with its values
     * that are set as text parameters.
     */
    @JvmStatic
    fun trackGaEvent(event: BaseAnalyticsEvent) {
        val params = Bundle()
        event.dataMap.forEach { (key, value) -> if (value != null) params.putString(key, value.toString()) }
        logFaEvent(event.eventName, params)
    }

    /**
     * The application context handed to [init], null before.
     */
    internal fun getContext(): Context? = appContext

    @JvmStatic
    fun resetCounter() {
        faCounter = 0
    }

    @JvmStatic
    fun isOptOut(): Boolean {
        val context = appContext ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_OPT_OUT, false)
    }

    /**
     * Stores the user's choice and sends the change itself: an opt-out as the last event before
     * it, an opt-in as the first event after it.
     */
    @JvmStatic
    fun trackAndSetOptOut(context: Context, optOut: Boolean) {
        if (optOut) logFaEvent(OptOutFirebaseAnalyticsEvent(true))
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_KEY_OPT_OUT, optOut).apply()
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(!optOut)
        if (!optOut) logFaEvent(OptOutFirebaseAnalyticsEvent(false))
    }
}
