package de.obvovan.focus

import android.app.Application
import de.obvovan.focus.data.network.manager.NetworkConnectionManager

class FolApplication : Application() {

    override fun onCreate() {
        // Set first: classes created while the app starts read it.
        instance = this
        super.onCreate()
        NetworkConnectionManager.startNetworkCallback(this)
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
