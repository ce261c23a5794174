/*
 * Decides when to show the app-rating dialog and the rating widget, taking thresholds from remote
 * config and past events from shared preferences. The dialog uses a push flag and a last-shown
 * timestamp. The widget uses a closed flag and a first-seen timestamp. In both timestamps -1 means
 * unset. The widget's auto-close window starts only once setWidgetShowed has run.
 */
package de.obvovan.focus.domain.repo

import android.content.pm.PackageInfo
import de.obvovan.focus.data.repo.RatingRepository
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager
import de.obvovan.focus.util.daysBetweenTwoTimestamp
import de.obvovan.focus.util.retrieveDaysSinceAppInstallation

class RatingRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val sharedPrefsManager: SharedPrefsManager,
    private val packageInfo: PackageInfo,
) : RatingRepository {

    override fun shouldShowAppRatingDialog(): Boolean {
        // special case, a push requested the dialog: ignore the triggering conditions and show it
        if (sharedPrefsManager.triggerRatingDialogPush) {
            // The flag is cleared before returning, so one push shows the dialog once, and the
            // last-shown timestamp is left untouched.
            sharedPrefsManager.apply {
                triggerRatingDialogPush = false
            }

            return true
        }

        val config = remoteConfigManager.getAppRatingConfig()
        return if (config.enabled) {
            val lastShowedTimestamp = sharedPrefsManager.lastAppRatingShowTimestamp
            // Example: last shown 30 days ago with daysAfterLastShown 30 gives 30 >= 30, so true.
            if (lastShowedTimestamp != -1L) {
                // this is not the first time that we have to show the dialog
                daysBetweenTwoTimestamp(
                    lastShowedTimestamp,
                    System.currentTimeMillis()
                ) >= config.daysAfterLastShown
            } else {
                // this is the first time that we have to show the dialog,
                // the days since installation have to reach the configured value
                val shouldShow = retrieveDaysSinceAppInstallation(packageInfo) >= config.daysAfterInstallation
                // Only this branch writes the timestamp, and only when it returns true, so later
                // calls take the repeat branch above.
                if (shouldShow) sharedPrefsManager.lastAppRatingShowTimestamp = System.currentTimeMillis()
                shouldShow

            }
        } else {
            false
        }
    }

    override fun shouldShowRatingWidget(): Boolean {
        if(sharedPrefsManager.ratingWidgetClosed){
            return false
        }
        else{
            val config = remoteConfigManager.gerRatingWidgetConfig()
            val daysSinceAppInstallation = retrieveDaysSinceAppInstallation(packageInfo)
            // Until setWidgetShowed stores a first-seen time the count is 0, so the auto-close
            // check passes whenever daysBeforeAutomaticClose is positive.
            val daysSinceWidgetFirstShow = when(sharedPrefsManager.ratingWidgetFirstSeenTimestamp != -1L){
                true -> daysBetweenTwoTimestamp(sharedPrefsManager.ratingWidgetFirstSeenTimestamp, System.currentTimeMillis())
                else -> 0L
            }
            // Example: installed 10 days ago, elapsedDaysToAppear 7, daysBeforeAutomaticClose 5
            // and first seen 3 days ago gives true; from day 5 after first seen it gives false.
            return config.enabled && daysSinceAppInstallation >= config.elapsedDaysToAppear && daysSinceWidgetFirstShow < config.daysBeforeAutomaticClose
        }
    }

    override fun saveRating(rating: Int) {
        // A submitted rating hides the widget just as closeRatingWidget does, and the chosen value
        // is recorded as a Firebase Analytics user property.
        sharedPrefsManager.ratingWidgetClosed = true
        UserPropertiesManager.setPropertyInFirebaseAnalytics("rating_dialog_selection", rating.toString())
    }

    override fun closeRatingWidget() {
        sharedPrefsManager.ratingWidgetClosed = true
    }

    override fun setWidgetShowed() {
        // Only the first call stores a time, so repeated displays do not restart the auto-close
        // window.
        if (sharedPrefsManager.ratingWidgetFirstSeenTimestamp == -1L) {
            sharedPrefsManager.ratingWidgetFirstSeenTimestamp = System.currentTimeMillis()
        }
    }
}
