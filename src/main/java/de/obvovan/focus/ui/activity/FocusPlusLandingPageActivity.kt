/*
 * Opens the landing page fragment for a url taken from the intent, and closes at once when that
 * extra is missing. openWebViewActivity builds the matching intent for callers, so the extra key
 * is written and read in one place.
 */
package de.obvovan.focus.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.focus_plus_landing_page.FocusPlusLandingPageFragment

/**
 * Hosts FocusPlusLandingPageFragment, which shows the paid-content landing page of the url given
 * under EXTRA_URL_KEY.
 */
@AndroidEntryPoint
class FocusPlusLandingPageActivity : Hilt_FocusPlusLandingPageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL_KEY)
        // The return after finish keeps a null url from reaching the fragment's factory.
        if (url == null) {
            finish()
            return
        }
        // Only on first creation, because after recreation the fragment manager already restores
        // the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FocusPlusLandingPageFragment.newInstance(url))
                .commit()
        }
    }

    companion object {
        const val EXTRA_URL_KEY = "de.obvovan.focus.extra.FOCUS_PLUS_LANDING_PAGE_URL"

        fun openWebViewActivity(context: Context, url: String) {
            val intent = Intent(context, FocusPlusLandingPageActivity::class.java)
                .putExtra(EXTRA_URL_KEY, url)
            // Starting an activity from a context that is not an activity, such as the
            // application, needs a new task, or the platform refuses the start.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
