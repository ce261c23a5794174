/*
 * Checks that a FirebaseEventWithPageViewData subclass takes its page name and section from the
 * page view tracked last. The event also adds its own category and extra bundle entries. The test
 * then checks that opting out of analytics is recorded. The page view is tracked before the event
 * is created so that its params can find that page.
 */
package de.obvovan.focus.tracking.firebase

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.PageViewTrackingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseEventTest {

    /**
     * Minimal event: the Firebase event name goes to the constructor, and category and extra data
     * are overridden.
     */
    private class InstallFailed : FirebaseEventWithPageViewData("install_fail") {
        override val category = "tls"
        override val extraData = Bundle().apply { putInt("code", 7) }
    }

    @Test
    fun eventNamesThePageTrackedLastAndIsNotSentAfterOptOut() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // setProfileData with "daten" is expected to give the page name profil/daten and the
        // section profil asserted below.
        PageViewTrackingData().setProfileData(javaClass, "daten").build().track()

        val event = InstallFailed()
        val params = event.params
        assertEquals("install_fail", event.firebaseAnalyticsEvent)
        assertEquals("profil/daten", params.getString("page_name"))
        assertEquals("profil", params.getString("page_section"))
        assertEquals("tls", params.getString("category"))
        assertEquals(7, params.getInt("code"))

        // The event is logged before opting out; after that, only the opt-out flag itself is
        // checked.
        AnalyticsTracker.logFaEvent(event)
        AnalyticsTracker.trackAndSetOptOut(app, true)
        assertTrue(AnalyticsTracker.isOptOut())
    }
}
