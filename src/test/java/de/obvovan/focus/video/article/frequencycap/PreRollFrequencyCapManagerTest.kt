/*
 * Checks that the preroll frequency cap blocks a preroll after one was watched completely, until
 * the capped number of minutes has passed. A cap of 0 never blocks. The cap comes from remote
 * config and the watch time from default shared preferences. A fresh manager is built for each
 * check, so every check reads the stored state anew.
 */
package de.obvovan.focus.video.article.frequencycap

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PreRollFrequencyCapManagerTest {

    /**
     * Sets the cap as a remote config default, which is what the manager reads here.
     */
    private fun capMinutes(minutes: Long) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("pre_roll_frequency_cap_in_minutes" to minutes))
    }

    /**
     * Writes the watch timestamp straight into preferences, that many minutes before now. commit
     * writes synchronously, so the next manager sees it.
     */
    private fun watchedMinutesAgo(minutes: Long) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(context.getString(R.string.prefs_timestamp_pre_roll_watched_completely_key),
                System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes))
            .commit()
    }

    @Test
    fun aWatchedPrerollBlocksTheNextOneUntilTheCapHasPassed() {
        capMinutes(30)
        assertTrue("never watched", PreRollFrequencyCapManager().shouldPlayPreRoll())

        PreRollFrequencyCapManager().persistPreRollWatchedComplete()
        assertFalse("just watched", PreRollFrequencyCapManager().shouldPlayPreRoll())

        // With a 30-minute cap, 29 minutes ago still blocks and 31 minutes ago plays again.
        watchedMinutesAgo(29)
        assertFalse(PreRollFrequencyCapManager().shouldPlayPreRoll())
        watchedMinutesAgo(31)
        assertTrue(PreRollFrequencyCapManager().shouldPlayPreRoll())
    }

    @Test
    fun noCapPlaysEveryPreroll() {
        // A zero cap lets the preroll play even right after one was watched.
        capMinutes(0)
        PreRollFrequencyCapManager().persistPreRollWatchedComplete()
        assertTrue(PreRollFrequencyCapManager().shouldPlayPreRoll())
    }
}
