package de.obvovan.focus.overview.sub_ressort

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.R
import de.obvovan.focus.overview.OverviewFragment

/**
 * The overview of a sub-section, opened from its URL (a link in the feed or a deep link). It
 * shows the section's feed as the home overview shows a section page, under an app bar with the
 * section's name and an up arrow.
 */
@AndroidEntryPoint
class SubRessortOverviewActivity : Hilt_SubRessortOverviewActivity() {

    val overviewFragment: OverviewFragment?
        get() = supportFragmentManager.findFragmentById(R.id.sub_ressort_overview_container) as? OverviewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_ressort_overview)
        val url = intent.getStringExtra(EXTRA_KEY_URL).orEmpty()
        val title = Uri.parse(url).lastPathSegment.orEmpty().replaceFirstChar { it.uppercase() }
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.sub_ressort_overview_container, OverviewFragment().apply {
                    arguments = OverviewFragment.createArguments(url, title)
                })
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {
        const val EXTRA_KEY_URL = "EXTRA_KEY_URL"

        @JvmStatic
        fun createIntent(context: Context, url: String?): Intent =
            Intent(context, SubRessortOverviewActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(EXTRA_KEY_URL, url)
    }
}
