package de.obvovan.focus.corona

import android.content.Context
import android.content.Intent
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity
import de.obvovan.focus.util.url.FocusUrl

/**
 * The corona-virus section, opened from a link to it: the section's overview, shown as the
 * overview of a sub-section.
 */
object CoronaActivity {

    @JvmStatic
    fun createIntent(context: Context): Intent =
        SubRessortOverviewActivity.createIntent(context, FocusUrl.CORONA_VIRUS.urlString)
}
