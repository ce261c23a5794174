package de.obvovan.focus.push

import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.util.Utils

/**
 * The device's push channel as the screens ask for it: whether pushes can reach this device (they
 * come through Google Play services) and the id the push service knows the device by.
 */
class PushProvider private constructor() {

    val isPushAvailable: Boolean
        get() = Utils.areGooglePlayServicesAvailable(FolApplication.instance)

    /**
     * The device's push registration (its CleverPush subscription id); null before the first
     * subscription.
     */
    val fcmToken: String?
        get() = EntryPointAccessors.fromApplication(FolApplication.instance, AppModule.SharedPrefsManagerEntryPoint::class.java)
            .sharedPrefsManager()
            .cleverPushSubscriptionId

    companion object {
        private val instance = PushProvider()

        @JvmStatic
        fun getInstance(): PushProvider = instance
    }
}
