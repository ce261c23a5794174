/*
 * Decides whether to show the app rating prompt, using a one-shot push flag, a remote config and a
 * stored last-shown timestamp.
 */
package de.obvovan.focus.domain.repo

import android.content.Context
import de.obvovan.focus.data.repo.AppRatingRepository
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.remote_config.AppRatingRemoteConfig
import de.obvovan.focus.util.daysBetweenTwoTimestamp
import de.obvovan.focus.util.getPackageInfo
import de.obvovan.focus.util.retrieveDaysSinceAppInstallation

class AppRatingRepositoryImpl(
    private val appRatingRemoteConfig: AppRatingRemoteConfig,
    private val sharedPrefsManager: SharedPrefsManager,
    private val context: Context
) : AppRatingRepository {
    override fun shouldShowAppRating(): Boolean {
        // handling push message
        if (sharedPrefsManager.triggerRatingDialogPush) {
            sharedPrefsManager.triggerRatingDialogPush = false
            return true
        }

        // A missing or disabled config means the prompt is not shown.
        appRatingRemoteConfig.getConfig()?.let { appRatingConfig ->
            if (appRatingConfig.enabled) {
                val lastShown = sharedPrefsManager.lastAppRatingShowTimestamp
                // The value -1 marks that no timestamp was stored yet. For example, with
                // daysAfterLastShown set to 7 and a timestamp from 8 days ago, the method returns
                // true.
                if (lastShown != -1L) {
                    if (daysBetweenTwoTimestamp(lastShown, System.currentTimeMillis()) >= appRatingConfig.daysAfterLastShown) {
                        return true
                    }
                } else {
                    // The first call stores the current time even when it returns false, so every
                    // later call is measured from that time rather than from installation.
                    sharedPrefsManager.lastAppRatingShowTimestamp = System.currentTimeMillis()
                    if (retrieveDaysSinceAppInstallation(context.getPackageInfo()) >= appRatingConfig.daysAfterInstallation) return true
                }
            }
        }
        return false
    }

}
