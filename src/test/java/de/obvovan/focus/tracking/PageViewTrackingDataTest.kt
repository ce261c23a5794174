/*
 * Follows one PageViewTrackingData through resume, pause, a second resume and destroy. It checks
 * what reaches the Tealium instance and the IVW session. Both recorders outlive single tests, so
 * their sizes are taken first and only the entries added since are compared. The builder chain
 * sets the UGC page, the optional app-start data and the IVW category. build() yields the object
 * whose lifecycle calls send the page views.
 */
package de.obvovan.focus.tracking

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tealium.core.Tealium
import com.tealium.core.TealiumView
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionType
import de.obvovan.focus.tracking.ivw.IvwData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageViewTrackingDataTest {

    /**
     * Launchable stub whose reset clears type, so the test can see whether tracking consumed the
     * app start.
     */
    private class StartedScreen(var type: AppStartType?) : Launchable {
        override fun getAppStartType() = type
        override fun resetAppStartType() {
            type = null
        }
    }

    @Test
    fun pageViewCarriesPageIvwAndAppStartOnlyOnFirstResume() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val views = { Tealium["fol"]!!.dispatches.filterIsInstance<TealiumView>() }
        val before = views().size
        val ivw = IOLSession.getSessionForType(IOLSessionType.SZM)
        val ivwBefore = ivw.loggedEvents.size
        // apply sets param on the enum constant itself, which is one shared object for the whole
        // process.
        val screen = StartedScreen(AppStartType.DEEP_LINKING_ERROR.apply { param = "https://x/broken" })

        val data = PageViewTrackingData()
            .setUgcData(javaClass, "summary")
            .putOptionalAppStartData(screen)
            .setIVWData(IvwData.Content.PRODUCT_INFO)
            .build()
        data.onResume()
        data.onPause()
        data.onResume()
        data.onDestroy()

        // Destructuring reads the first two views dispatched since the test began, one for each
        // onResume.
        val (first, second) = views().drop(before)
        assertEquals("regio/ugc/summary", first.name)
        assertEquals("regio", first.data["pageLevel1"])
        assertEquals("produktinfo", first.data["pageIVW_AGOF"])
        assertEquals("deep_link", first.data["trafficSource"])
        assertEquals("https://x/broken", first.data["trafficSourceDetail"])
        // The first resume takes the app start and resets it, so the second page view carries no
        // trafficSource.
        assertNull(screen.type)
        assertFalse(second.data.containsKey("trafficSource"))
        assertEquals("regio/ugc/summary", PageViewTrackingData.getLastTrackedPageName())
        // Each page view is also an IVW page impression (the IOL session was started by the app).
        val impressions = ivw.loggedEvents.drop(ivwBefore)
        // Two impressions, one per resume, each with the IVW category and the page name as its
        // comment.
        assertEquals(2, impressions.size)
        assertEquals("produktinfo", impressions[0].category)
        assertEquals("regio/ugc/summary", impressions[0].comment)
    }
}
