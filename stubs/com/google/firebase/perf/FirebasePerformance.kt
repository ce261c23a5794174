// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by
// the registry). Only the collection switch; nothing is measured or sent.
package com.google.firebase.perf

class FirebasePerformance private constructor() {

    @Volatile
    var isPerformanceCollectionEnabled: Boolean = true

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
