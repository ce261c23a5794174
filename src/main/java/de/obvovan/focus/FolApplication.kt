package de.obvovan.focus

import android.app.Application

/**
 * The app. Keeps its one instance for the code that needs the application context without
 * having one at hand.
 */
open class FolApplication : Application() {

    override fun onCreate() {
        instanceField = this
        super.onCreate()
    }

    companion object {
        private lateinit var instanceField: FolApplication

        /** Java: FolApplication.getInstance(); Kotlin: FolApplication.instance. */
        @JvmStatic
        val instance: FolApplication
            get() = instanceField

        /** Kotlin callers that write FolApplication.getInstance(). */
        @JvmName("getInstanceFromKotlin")
        fun getInstance(): FolApplication = instanceField
    }
}
