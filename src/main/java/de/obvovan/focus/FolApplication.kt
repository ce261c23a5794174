package de.obvovan.focus

import dagger.hilt.android.HiltAndroidApp
import de.obvovan.focus.advertising.ad_engine.BfaJsonWrapper
import de.obvovan.focus.data.network.manager.NetworkConnectionManager
import de.obvovan.focus.domain.manager.DataStorePrefsManager
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.tracking.ivw.IvwTracker
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.util.remote_config.RemoteConfigSingleton
import de.obvovan.focus.util.StatisticsTracker
import javax.inject.Inject

@HiltAndroidApp
class FolApplication : Hilt_FolApplication() {

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    @Inject
    lateinit var dataStorePrefsManager: DataStorePrefsManager

    override fun onCreate() {
        // Set first: classes created while the app starts read it.
        instance = this
        // Hilt_FolApplication injects the members here, before the rest of the start.
        super.onCreate()
        NetworkConnectionManager.startNetworkCallback(this)
        // track: analytics and Tealium are ready before the first screen sends its page view.
        AnalyticsTracker.init(this)
        TealiumHelper.init(this)
        IvwTracker.init(this)
        CrashlyticsTracker.enableCrashReporting()
        BfaJsonWrapper.initialize(assets)
        pushNotificationManager.init()
        // util: the start-up dialogs (welcome, what's new, app rater, update) watch the resumed screens.
        StatisticsTracker.initCallbacks()
        // The remote config: in-app defaults, then a fetch; a fetched config reruns the start-up callbacks.
        RemoteConfigSingleton.getInstance().fetchAndActivate()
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
