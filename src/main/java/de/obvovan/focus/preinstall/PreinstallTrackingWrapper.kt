/*
 * Gives the store name the install counts as coming from, read from the default shared
 * preferences.
 */
package de.obvovan.focus.preinstall

import androidx.preference.PreferenceManager
import de.obvovan.focus.BuildConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R

object PreinstallTrackingWrapper {
    fun getInitialAppStoreName(): String {
        // A missing preference yields null, so the store name built into BuildConfig is used
        // instead.
        return PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)
            .getString(FolApplication.instance.applicationContext.getString(R.string.prefs_initial_app_store_key), null) ?: BuildConfig.APP_STORE.getAppStoreName()
    }

}
