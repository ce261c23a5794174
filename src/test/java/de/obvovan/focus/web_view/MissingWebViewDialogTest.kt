/*
 * Starts the main activity with no usable WebView and checks that it shows exactly one alert
 * dialog with the missing-WebView title. A click on the dialog's positive button should open the
 * app details settings for the WebView package.
 */
package de.obvovan.focus.web_view

import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class MissingWebViewDialogTest {

    /**
     * Declares the WebView system feature, then runs the other test's body, so the same dialog is
     * expected whether or not the feature is declared.
     */
    @Test
    fun withTheFeatureButNoWebViewPackageTheAppAsksToo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        withoutAWebViewTheAppAsksAtItsStartToEnableOne()
    }

    @Test
    fun withoutAWebViewTheAppAsksAtItsStartToEnableOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Launches through the app's own launcher intent, as a start from the home screen would.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()

        // single() fails the test if no alert dialog, or more than one, was shown.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals(app.getString(R.string.missing_webview_dialog_title), dialog.requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Drains the started activities until none is left, and keeps the last one. last() throws
        // if nothing was started.
        val settings = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.google.android.webview", settings.dataString)
    }
}
