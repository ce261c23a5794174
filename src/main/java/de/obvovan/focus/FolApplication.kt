package de.obvovan.focus

import android.app.Application
import de.obvovan.focus.data.network.manager.NetworkConnectionManager
import de.obvovan.focus.advertising.ad_engine.BfaJsonWrapper
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.tracking.tealium.TealiumHelper

class FolApplication : Application() {

    override fun onCreate() {
        // Set first: classes created while the app starts read it.
        instance = this
        super.onCreate()
        NetworkConnectionManager.startNetworkCallback(this)
        // track: analytics and Tealium are ready before the first screen sends its page view.
        AnalyticsTracker.init(this)
        TealiumHelper.init(this)
        CrashlyticsTracker.enableCrashReporting()
        BfaJsonWrapper.initialize(assets)
    }

    companion object {
        @JvmStatic
        lateinit var instance: FolApplication
            private set

        /**
         * The number of the app's screens that are resumed right now.
         */
        private var resumedActivities = 0

        @JvmStatic
        fun onActivityResume() {
            resumedActivities++
        }

        @JvmStatic
        fun onActivityPause() {
            if (resumedActivities > 0) resumedActivities--
        }
    }
}
