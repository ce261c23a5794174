/*
 * Clicks the two auto-play choices on VideoAutoPlaySettingsActivity's Compose screen. After each
 * click it reads the stored preference back through the Hilt entry point for the shared-prefs
 * manager. The compose rule launches the activity, so compose.activity is ready when the test body
 * starts.
 */
package de.obvovan.focus.ui.activity

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.R
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoAutoPlaySettingsActivityTest {

    @get:Rule
    val compose = createAndroidComposeRule<VideoAutoPlaySettingsActivity>()

    @Test
    fun choiceOnTheScreenIsWhatTheWebArticleReads() {
        // Taken from the application's Hilt component instead of being built here, so it reads the
        // same stored preferences as the screen.
        val prefs = EntryPointAccessors.fromApplication(compose.activity.application, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager()

        compose.onNodeWithText(compose.activity.getString(R.string.video_auto_play_no_auto_label)).performClick()
        // waitForIdle lets recomposition and the click's handling finish before the preference is
        // read.
        compose.waitForIdle()
        assertEquals(VideoAutoPlayPreference.DISABLED, prefs.videoAutoPlayPreference)

        // The second choice overwrites the first: DISABLED becomes WIFI_ONLY_ENABLED.
        compose.onNodeWithText(compose.activity.getString(R.string.video_auto_play_only_wlan_label)).performClick()
        compose.waitForIdle()
        assertEquals(VideoAutoPlayPreference.WIFI_ONLY_ENABLED, prefs.videoAutoPlayPreference)
    }
}
