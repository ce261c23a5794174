/*
 * Launches a stock instrument through F100Launcher from a plain Robolectric activity. It first
 * tries with no app able to take the app link, then again after one is registered.
 * checkActivities(true) makes Robolectric refuse intents that no activity resolves, as a device
 * would. The test turns that check off while pressing the dialog buttons so their starts are
 * recorded, and back on once a resolver for the app link exists.
 */
package de.obvovan.focus.integration.f100

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import de.obvovan.focus.R
import de.obvovan.focus.integration.f100.model.Identifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The stock launcher: the finanzen100 app opens on the instrument when it is installed; without
 * it a dialog offers the app's store page or the instrument's web page.
 */
@RunWith(RobolectricTestRunner::class)
class F100LauncherTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val launcher = F100Launcher(activity, F100Launcher.ReferrerMedia.QUOTE)
    private val webUrl = "https://stocks.example/stock/DE0007164600"

    /**
     * Every launch uses the STOCK type, the same identifier and the web page as fallback.
     */
    private fun launch() = launcher.startF100AppWithWebFallback(Identifier.IdentifierType.STOCK, "DE0007164600", webUrl)

    @Test
    fun withoutTheAppADialogOffersItsStorePageOrTheWebPageElseTheAppOpensOnTheInstrument() {
        shadowOf(activity.application).checkActivities(true)
        launch()
        // With no resolver, the launcher shows its dialog instead of starting anything.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.dialog_finanzen100_app_message), shadowOf(dialog).message)
        shadowOf(activity.application).checkActivities(false)
        // The neutral button opens the web page passed to the launch.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // Button handling runs through the main looper, so it is idled before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(webUrl, shadowOf(activity).nextStartedActivity.dataString)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the store page for the app's package with a referrer, whose
        // value is not checked here.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("market://details?id=de.finanzen100&referrer="))

        // The app link comes from a string resource filled with the lower-case type, the enum name
        // and the identifier.
        val appUri = activity.getString(R.string.finanzen100_app_launch_intent, "stock", "STOCK", "DE0007164600")
        // Registering a resolver for exactly this view intent makes the app count as installed.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(appUri)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "de.finanzen100"; name = "Main" } },
        )
        shadowOf(activity.application).checkActivities(true)
        launch()
        // With the app present, no dialog is shown and the app link itself is started.
        assertEquals(appUri, shadowOf(activity).nextStartedActivity.dataString)
    }
}
