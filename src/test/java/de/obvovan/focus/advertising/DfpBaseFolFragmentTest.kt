/*
 * Checks that a fragment derived from DfpBaseFolFragment sends a Tealium view event when it is
 * added and again each time its activity resumes.
 */
package de.obvovan.focus.advertising

import androidx.fragment.app.FragmentActivity
import com.tealium.core.Tealium
import com.tealium.core.TealiumView
import de.obvovan.focus.util.net.GsonRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DfpBaseFolFragmentTest {

    class ListScreen : DfpBaseFolFragment() {
        /**
         * With no request to build, the test sees only the page-view tracking.
         */
        override fun createRequest(): GsonRequest<*>? = null
        override fun setAndBuildOnCreatePageViewTrackingData() {
            // Each view is tagged with the section "sport" and the name "sport/tabelle", which the
            // filter below matches.
            pageViewTrackingData.setMiscData(javaClass, "sport", "sport/tabelle").build()
        }
    }

    @Test
    fun listScreenSendsItsPageViewEachTimeItComesToTheFront() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // This is a lambda, so each call reads the dispatches anew.
        val views = { Tealium["fol"]!!.dispatches.filterIsInstance<TealiumView>().filter { it.name == "sport/tabelle" } }
        val screen = ListScreen()
        controller.get().supportFragmentManager.beginTransaction().add(screen, "list").commitNow()
        assertEquals(1, views().size)

        // The pause followed by a resume stands for the screen coming back to the front and adds
        // exactly one view event.
        controller.pause().resume()

        assertEquals(2, views().size)
        assertEquals("sport", views().last().data["pageLevel1"])
    }
}
