package de.obvovan.focus.util

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.MainActivity
import de.obvovan.focus.app_rater.AppRaterDialogFragment
import de.obvovan.focus.onboarding.WelcomeScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The tracker is a process-wide object that watches the first FolApplication of its class loader:
 * this class runs in a sandbox of its own (another instrumentation config), as one process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.obvovan.focus.onboarding"])
class StatisticsTrackerTest {

    private val app: FolApplication get() = ApplicationProvider.getApplicationContext()

    private fun MainActivity.raterDialog() = supportFragmentManager.fragments.filterIsInstance<AppRaterDialogFragment>().firstOrNull()

    @After
    fun removeConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("welcome_screen_enabled" to false))
    }

    @Test
    fun startUpShowsTheWelcomeScreenOnceThenTheRaterUntilNever() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("welcome_screen_enabled" to true))
        // a reader since 8 days, with 9 earlier starts and 5 articles since the rater's last question
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong("PREFS_KEY_STATISTICS_FIRST_LAUNCH", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
            .putLong("PREFS_KEY_STATISTICS_TRACKER_APP_START_COUNT", 9)
            .putInt("PREFS_KEY_STATISTICS_TRACKER_ARTICLE_COUNT", 5)
            .putInt("PREFS_STATISTICS_TRACKER_APP_START_COUNT_app_rater", 0)
            .putInt("PREFS_STATISTICS_TRACKER_ARTICLE_COUNT_app_rater", 0)
            .commit()

        // the app's start: one exclusive dialog per pass, the welcome screen first
        val launcher = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = launcher.get()
        assertEquals(WelcomeScreenActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        ShadowLooper.idleMainLooper()
        assertNull(main.raterDialog())

        // back on the overview: the rater asks, "Nein, danke" ends it
        launcher.pause().resume()
        ShadowLooper.idleMainLooper()
        val rater = main.raterDialog()!!
        (rater.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(main.raterDialog())

        // another 8 days of reading later: the rater stays silent, and so does the welcome screen
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong("PREFS_STATISTICS_TRACKER_LAST_CALL_MILLIS_app_rater", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
            .putInt("PREFS_STATISTICS_TRACKER_APP_START_COUNT_app_rater", 0)
            .putInt("PREFS_STATISTICS_TRACKER_ARTICLE_COUNT_app_rater", 0)
            .commit()
        launcher.pause().resume()
        ShadowLooper.idleMainLooper()
        assertNull(main.raterDialog())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
