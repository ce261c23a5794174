/*
 * Shows a blocking dialog when the application reports that no WebView is installed, and logs an
 * analytics event each time it does. The dialog's only button opens the system app-details
 * settings page for one fixed WebView package. The dialog cannot be dismissed by cancelling, so
 * the button is its way out.
 */
package de.obvovan.focus.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.util.disableCloseOnBackPress
import de.obvovan.focus.util.isWebViewInstalled

fun showMissingWebViewDialogIfNeeded(context: Context) {
    // Nothing happens when a WebView is present, so callers can invoke this unconditionally, for
    // example on every start.
    if (!FolApplication.instance.isWebViewInstalled) {
        track()
        MaterialAlertDialogBuilder(context)
                .setTitle(context.resources.getString(R.string.missing_webview_dialog_title))
                .setMessage(context.resources.getString(R.string.missing_webview_dialog_message))
                .setPositiveButton(context.resources.getString(R.string.missing_webview_dialog_button)) { _, _ -> openWebViewSettings(context) }
                .disableCloseOnBackPress(context as? Activity)
                .setCancelable(false)
                .show()
                .isShowing
    }
}

private fun openWebViewSettings(context: Context) {
    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // Builds a "package:" URI, which makes the details screen open for that one package instead of
    // a list.
    val uri = Uri.fromParts("package", "com.google.android.webview", null)
    settingsIntent.data = uri
    context.startActivity(settingsIntent)
}

private fun track() {
    AnalyticsTracker.logFaEvent("missing_web_view_dialog_show")
}
