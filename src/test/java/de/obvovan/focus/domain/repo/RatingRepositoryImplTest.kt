/*
 * Checks when the rating repository offers the rating widget and the app-rating dialog, driving it
 * through Firebase Remote Config defaults rather than fetched values. Each test sets the defaults
 * first and builds the repository afterwards. The repository is built over the
 * remoteConfigManager() helper, a SharedPrefsManager on the Robolectric application and the app's
 * package info, so each check reads the config the test just set.
 */
package de.obvovan.focus.domain.repo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.util.getPackageInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RatingRepositoryImplTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds a fresh repository on each call, so a test that changes the defaults calls this again
     * to get a repository built after the change.
     */
    private fun repository() =
        RatingRepositoryImpl(remoteConfigManager(), SharedPrefsManager(app, Moshi.Builder().build()), app.getPackageInfo())

    @Test
    fun ratingWidgetFollowsTheRemoteConfigUntilClosed() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("rating_widget_config" to """{"enabled":true,"elapsedDaysToAppear":0,"daysBeforeAutomaticClose":14}""")
        )
        val repository = repository()
        // With enabled true and elapsedDaysToAppear 0, the widget is due at once.
        assertTrue(repository.shouldShowRatingWidget())

        repository.closeRatingWidget()

        // The config is unchanged and still enabled, so only the earlier close can turn the answer
        // to false.
        assertFalse(repository.shouldShowRatingWidget())
    }

    @Test
    fun theRatingDialogComesOnceTheDaysAfterInstallationHavePassed() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("app_rating_config" to """{"enabled":true,"daysAfterInstallation":7,"daysAfterLastShown":30}""")
        )
        // The test later shifts firstInstallTime on this same object and expects the repository's
        // answer to change with it.
        val packageInfo = app.getPackageInfo().apply { firstInstallTime = System.currentTimeMillis() }
        val repository = RatingRepositoryImpl(remoteConfigManager(), SharedPrefsManager(app, Moshi.Builder().build()), packageInfo)
        // Installed just now is zero days, short of the seven daysAfterInstallation, so the dialog
        // is not due yet.
        assertFalse(repository.shouldShowAppRatingDialog())

        // Moving the install eight days back passes the seven configured days, so the dialog is
        // now due.
        packageInfo.firstInstallTime -= TimeUnit.DAYS.toMillis(8)
        assertTrue(repository.shouldShowAppRatingDialog())
    }

    @Test
    fun withoutRemoteConfigTheWidgetStaysOffAndAnUnreadableConfigCountsAsNone() {
        // A config that cannot be parsed counts as none, which keeps the widget off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("rating_widget_config" to ""))
        assertFalse(repository().shouldShowRatingWidget())

        // Enabled alone, with neither day field given, still leaves the widget off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("rating_widget_config" to """{"enabled":true}"""))
        assertFalse(repository().shouldShowRatingWidget())
    }
}
