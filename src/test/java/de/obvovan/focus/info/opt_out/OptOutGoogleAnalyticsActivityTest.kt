/*
 * Checks that the analytics opt-out screen's toggle drives AnalyticsTracker's opt-out state in
 * both directions. The toggle starts checked, meaning tracking is on, and each click flips
 * isOptOut.
 */
package de.obvovan.focus.info.opt_out

import android.widget.ToggleButton
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.tracking.AnalyticsTracker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OptOutGoogleAnalyticsActivityTest {

    @Test
    fun toggleSwitchesAnalyticsOffAndOnAgain() {
        // as the app's start does
        AnalyticsTracker.init(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(OptOutGoogleAnalyticsActivity::class.java).setup().get()
        val toggle = activity.findViewById<ToggleButton>(R.id.optout_tracking_enable_button)!!
        assertTrue(toggle.isChecked)

        // Unchecking the toggle opts out; checking it again opts back in.
        toggle.performClick()
        assertTrue(AnalyticsTracker.isOptOut())

        toggle.performClick()
        assertFalse(AnalyticsTracker.isOptOut())
    }
}
