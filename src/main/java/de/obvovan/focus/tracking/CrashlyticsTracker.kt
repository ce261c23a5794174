package de.obvovan.focus.tracking

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.huawei.agconnect.crash.AGConnectCrash

object CrashlyticsTracker {

    /**
     * Volatile, so a change made on one thread is seen by callers on other threads.
     */
    @Volatile
    private var enabled: Boolean = true

    @JvmStatic
    fun logException(e: Throwable?) {
        // Each exception goes to both Firebase Crashlytics and AGConnect. A null exception (e.g.
        // of a task that failed without one) is not recorded.
        if (enabled && e != null) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AGConnectCrash.getInstance().recordException(e)
        }
    }

    @JvmStatic
    fun setString(key: String, value: String) {
        if (enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            AGConnectCrash.getInstance().setCustomKey(key, value)
        }
    }

    @JvmStatic
    fun enableCrashReporting() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = false
        AGConnectCrash.getInstance().enableCrashCollection(true)
    }
}
