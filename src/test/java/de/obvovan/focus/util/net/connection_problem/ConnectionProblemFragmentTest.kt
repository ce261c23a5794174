/*
 * Tests the dialog ConnectionProblemFragment shows when a load fails. Each case passes a Volley
 * error and checks the message, the buttons and what they start. LoadingScreen is the host
 * fragment that implements the retry listener, and screen() attaches it to a bare activity. One
 * test goes through the real ArticleActivity against a closed port and polls with awaitDialog,
 * because that failure arrives off the main thread.
 */
package de.obvovan.focus.util.net.connection_problem

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.util.debug.GeekTools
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
import org.junit.Assert.assertSame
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
        /**
         * Counts onClickRetry calls; the TLS test expects it to stay at 0.
         */
        var retries = 0
        override fun onClickRetry() {
            retries++
        }
    }

    private fun screen(): LoadingScreen {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before the test calls show on it.
        return LoadingScreen().also { activity.supportFragmentManager.beginTransaction().add(it, "screen").commitNow() }
    }

    private fun shownDialog(): AlertDialog {
        // Runs posted work so the dialog exists before the latest one is read.
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Asserts that the dialog's message view shows the given string resource.
     */
    private fun AlertDialog.message(id: Int) = assertEquals(context.getString(id), findViewById<TextView>(android.R.id.message)!!.text.toString())

    @Test
    fun articleThatCannotBeLoadedOffersRetryWhichLoadsItAgain() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // the article host points at a closed port of this machine
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_host_escenic), "http://127.0.0.1:9").commit()
        val intent = GeekTools.createIntentFromArticleId(app, "id:12345")
        Robolectric.buildActivity(ArticleActivity::class.java, intent).setup()

        val dialog = awaitDialog(null)
        dialog.message(R.string.connection_problem_retry_message)
        // Retry loads again; the second failure must produce a new dialog, not the first one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitDialog(dialog).message(R.string.connection_problem_retry_message)
    }

    /** The connection-problem dialog shown after [previous], once the failed load has been answered. */
    private fun awaitDialog(previous: AlertDialog?): AlertDialog {
        // Up to 200 rounds of 25 ms, about 5 s, are spent waiting for the failure.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            val latest = ShadowDialog.getLatestDialog()
            // The new dialog must differ by identity from previous and be showing.
            if (latest is AlertDialog && latest !== previous && latest.isShowing) return latest
            Thread.sleep(25)
        }
        throw AssertionError("no connection-problem dialog")
    }

    @Test
    fun failedTlsHandshakeOffersTheSecurityUpdate() {
        val screen = screen()
        // A NoConnectionError caused by a TLS handshake failure must lead to the TLS message
        // instead of the generic one.
        ConnectionProblemFragment.show(screen, NoConnectionError(SSLHandshakeException("handshake failed")) as VolleyError?)
        val dialog = shownDialog()
        dialog.message(R.string.connection_problem_tls_message)
        val update: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        assertEquals(screen.getString(R.string.connection_problem_tls_button), update.text.toString())

        update.performClick()
        ShadowLooper.idleMainLooper()
        val tlsDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The update dialog opens on top; the original stays open and no retry is triggered.
        assertTrue(tlsDialog.isShowing)
        assertTrue(dialog.isShowing)
        assertEquals(0, screen.retries)
    }

    @Test
    fun htmlAnswerInsteadOfDataIsOfferedAsAPageToOpen() {
        val screen = screen()
        val html = "<html><body>Bitte melden Sie sich im WLAN an.</body></html>".toByteArray()
        // Status 200 with an HTML body stands for a page that answered in place of the expected
        // data.
        ConnectionProblemFragment.show(screen, ServerError(NetworkResponse(200, html, false, 0, emptyList())) as VolleyError?)
        val dialog = shownDialog()
        dialog.message(R.string.connection_problem_custom_tab_message)

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // no custom-tab browser on this device: the page goes to the browser
        val opened = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(ForceOpenInBrowserActivity::class.java.name, opened.component!!.className)
        val page = opened.getParcelableExtra<Uri>(ForceOpenInBrowserActivity.URI)!!
        // The page is handed over as a content URI whose path ends in /Error.html.
        assertEquals("content", page.scheme)
        assertTrue(page.toString(), page.toString().endsWith("/Error.html"))
        assertTrue(dialog.isShowing)
    }

    @Test
    fun secondFailureWhileTheAppIsInTheBackgroundKeepsTheDialogWithoutCrash() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val screen = LoadingScreen().also { controller.get().supportFragmentManager.beginTransaction().add(it, "screen").commitNow() }
        ConnectionProblemFragment.show(screen, NoConnectionError() as VolleyError?)
        val dialog = shownDialog()

        // the user leaves the app, then a second request fails
        controller.pause().stop().saveInstanceState(Bundle())
        ConnectionProblemFragment.show(screen, NoConnectionError() as VolleyError?)

        controller.restart().start().resume()
        // After returning, the same dialog instance is still shown and no second one replaced it.
        assertSame(dialog, shownDialog())
        assertTrue(dialog.isShowing)
    }
}
