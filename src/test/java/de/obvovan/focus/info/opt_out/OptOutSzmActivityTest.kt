/*
 * Checks that the measurement opt-out toggle keeps its state across visits, building a new
 * activity for each look.
 */
package de.obvovan.focus.info.opt_out

import android.widget.ToggleButton
import de.obvovan.focus.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OptOutSzmActivityTest {

    /**
     * Each call builds and sets up a fresh activity, so isChecked shows the stored state rather
     * than what an old view remembered.
     */
    private fun toggle() = Robolectric.buildActivity(OptOutSzmActivity::class.java).setup().get()
        .findViewById<ToggleButton>(R.id.optout_tracking_enable_button)!!

    @Test
    fun measurementSwitchedOffStaysOffOnTheNextVisit() {
        val first = toggle()
        assertTrue(first.isChecked)
        first.performClick()

        // The second visit starts off, and turning it back on is seen by a third visit.
        val next = toggle()
        assertFalse(next.isChecked)
        next.performClick()
        assertTrue(toggle().isChecked)
    }
}
