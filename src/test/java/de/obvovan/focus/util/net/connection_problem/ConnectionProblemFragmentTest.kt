package de.obvovan.focus.util.net.connection_problem

import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.VolleyError
import de.obvovan.focus.R
import de.obvovan.focus.activity.ForceOpenInBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import javax.net.ssl.SSLHandshakeException

@RunWith(RobolectricTestRunner::class)
class ConnectionProblemFragmentTest {

    /** A screen whose loading failed, as the article and lazy-load screens are. */
    class LoadingScreen : Fragment(), ConnectionProblemFragment.OnClickRetryListener {
        var retries = 0
        override fun onClickRetry() {
            retries++
        }
    }

    private fun screen(): LoadingScreen {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return LoadingScreen().also { activity.supportFragmentManager.beginTransaction().add(it, "screen").commitNow() }
    }

    private fun shownDialog(): AlertDialog {
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.message(id: Int) = assertEquals(context.getString(id), findViewById<TextView>(android.R.id.message)!!.text.toString())

    @Test
    fun failedLoadOffersRetryWhichReloadsTheScreen() {
        val screen = screen()
        ConnectionProblemFragment.show(screen, NoConnectionError() as VolleyError?)
        val dialog = shownDialog()
        dialog.message(R.string.connection_problem_retry_message)
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).text.isNullOrEmpty())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.retries)
        assertNull(screen.childFragmentManager.findFragmentByTag("ConnectionProblemFragment"))
    }

    @Test
    fun failedTlsHandshakeOffersTheSecurityUpdate() {
        val screen = screen()
        ConnectionProblemFragment.show(screen, NoConnectionError(SSLHandshakeException("handshake failed")) as VolleyError?)
        val dialog = shownDialog()
        dialog.message(R.string.connection_problem_tls_message)
        val update: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        assertEquals(screen.getString(R.string.connection_problem_tls_button), update.text.toString())

        update.performClick()
        ShadowLooper.idleMainLooper()
        val tlsDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(tlsDialog.isShowing)
        assertTrue(dialog.isShowing)
        assertEquals(0, screen.retries)
    }

    @Test
    fun htmlAnswerInsteadOfDataIsOfferedAsAPageToOpen() {
        val screen = screen()
        val html = "<html><body>Bitte melden Sie sich im WLAN an.</body></html>".toByteArray()
        ConnectionProblemFragment.show(screen, ServerError(NetworkResponse(200, html, false, 0, emptyList())) as VolleyError?)
        val dialog = shownDialog()
        dialog.message(R.string.connection_problem_custom_tab_message)

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // no custom-tab browser on this device: the page goes to the browser
        val opened = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(ForceOpenInBrowserActivity::class.java.name, opened.component!!.className)
        val page = opened.getParcelableExtra<Uri>(ForceOpenInBrowserActivity.URI)!!
        assertEquals("content", page.scheme)
        assertTrue(page.toString(), page.toString().endsWith("/Error.html"))
        assertTrue(dialog.isShowing)
    }
}
