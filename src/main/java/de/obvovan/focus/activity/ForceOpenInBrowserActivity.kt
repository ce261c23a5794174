package de.obvovan.focus.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.widget.Toast
import de.obvovan.focus.R
import de.obvovan.focus.web_view.BaseWebView

/**
 * Opens [URI] in a browser even when the app itself handles such links: the link is handed to the
 * first other app that views it. With [ADD_FOCUS_HEADERS] the browser sends the app's request
 * source header. The screen closes at once.
 */
class ForceOpenInBrowserActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = intent.getParcelableExtra(URI)
        if (uri != null) {
            val view = Intent(Intent.ACTION_VIEW, uri)
            val browser = packageManager.queryIntentActivities(view, 0)
                .firstOrNull { it.activityInfo.packageName != packageName }
            if (browser != null) {
                view.setClassName(browser.activityInfo.packageName, browser.activityInfo.name)
                view.putExtra(Browser.EXTRA_APPLICATION_ID, intent.getStringExtra(Browser.EXTRA_APPLICATION_ID) ?: packageName)
                if (intent.getBooleanExtra(ADD_FOCUS_HEADERS, false)) {
                    val headers = Bundle()
                    headers.putString("X-FOL-Request-Source", BaseWebView.REQUEST_SOURCE_VALUE)
                    view.putExtra(Browser.EXTRA_HEADERS, headers)
                }
                startActivity(view)
            } else {
                Toast.makeText(this, R.string.no_full_browser_available, Toast.LENGTH_LONG).show()
            }
        }
        finish()
    }

    companion object {
        const val URI = "de.obvovan.focus.extra.FORCE_BROWSER_URI"
        const val ADD_FOCUS_HEADERS = "de.obvovan.focus.extra.FORCE_BROWSER_ADD_FOCUS_HEADERS"
    }
}
