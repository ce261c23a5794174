// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The served AAR
// does not start without the build id and app id its Gradle plugin writes into the app, which
// this build has no way to make. Keeps what it is handed, sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private val recorded = mutableListOf<Throwable>()
    private val keys = mutableMapOf<String, String>()

    @Volatile
    private var collectionEnabled = false

    val isCrashlyticsCollectionEnabled: Boolean get() = collectionEnabled

    /** The exceptions recorded so far, oldest first. */
    val recordedExceptions: List<Throwable> get() = synchronized(recorded) { recorded.toList() }

    /** The custom keys set so far. */
    val customKeys: Map<String, String> get() = synchronized(keys) { keys.toMap() }

    fun recordException(throwable: Throwable) {
        synchronized(recorded) { recorded += throwable }
    }

    fun setCustomKey(key: String, value: String) {
        synchronized(keys) { keys[key] = value }
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
