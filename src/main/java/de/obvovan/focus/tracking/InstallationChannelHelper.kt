/*
 * Counts app starts in the default shared preferences and, on the first start only, sets the
 * installation_channel user property to dynamic_link. isFirstAppStart is meaningful only after
 * incAppStartCounter has run for the current start, because a value of 1 means exactly one
 * increment.
 */
package de.obvovan.focus.tracking

import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.preferences.IntPreferenceDelegate
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager

object InstallationChannelHelper {
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)
    }

    private val appStartCounterDelegate = IntPreferenceDelegate("APP_START_COUNTER", 0, true).applyCustomSharedPreferences(preferences)
    private var appStartCounter by appStartCounterDelegate

    fun incAppStartCounter() {
        appStartCounter++
        if (LoggingPrefs.isLoggingEnabled()) Log.d("InstallationChannelHelper", "incCounter: $appStartCounter")
    }

    fun setInstallationChannelToDynamicLink() {
        if (isFirstAppStart()) {
            UserPropertiesManager.setPropertyLocalAndInFirebaseAnalytics("installation_channel", "dynamic_link")
            if (LoggingPrefs.isLoggingEnabled()) Log.d("InstallationChannelHelper", "setInstallationChannelToDynamicLink")
        }
    }

    fun isFirstAppStart(): Boolean {
        // The counter defaults to 0, so this is false before any increment and again from the
        // second start onward.
        return appStartCounter == 1
    }
}
