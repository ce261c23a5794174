/*
 * Checks the action bar's search on a drawer channel screen against a local news server with
 * canned answers for two queries. "wahl" returns two teasers, "komet" returns an empty list, and
 * "sturm" gets no answer at all. search() opens the search, submits the query, waits for the
 * result fragment's list, lays the list out so its rows exist and returns the visible texts. The
 * single test compares those texts for the results, the empty view and the error view in turn, all
 * on the same activity.
 */
package de.obvovan.focus.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.integration.channel.ChannelActivity
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchHandlerTest {

    private val folder = TemporaryFolder()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(
        NewsServer(
            folder, mapOf(
                "index.json" to "{}",
                "suche/?q=wahl&cst=1" to """{"items":[
                    {"type":"articleteaser","id":"11","url":"https://www.newsportal.example/politik/wahl_id_11.html","overhead":"Politik","headline":"Wahl in Berlin"},
                    {"type":"videoteaser","id":"12","url":"https://www.newsportal.example/videos/wahl_id_12.html","overhead":"Video","headline":"Die Wahl im Video"}]}""",
                "suche/?q=komet&cst=1" to """{"items":[]}""",
            )
        )
    )

    @Test
    fun submittedQueryShowsTheResultsTheEmptyViewOrTheErrorView() {
        // A screen of the drawer with the action bar's search: the channel the drawer opens.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChannelActivity::class.java)
            .putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, Ressorts.ECONA.ressortName)
        // visible() attaches the window, so the action bar's menu views can be found and clicked.
        val controller = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().visible()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // Only headline views are compared, in the order the server listed the teasers.
        assertEquals(listOf("Wahl in Berlin", "Die Wahl im Video"), search(activity, "wahl").filter { it.id == R.id.teaser_headline }.map { it.text.toString() })
        // An empty item list shows only the empty-result text.
        assertEquals(listOf(activity.getString(R.string.search_result_empty)), search(activity, "komet").map { it.text.toString() })
        // The host has no answer for this query: the search failed.
        assertEquals(listOf(activity.getString(R.string.search_result_error)), search(activity, "sturm").map { it.text.toString() })
        // Its drawer stops listening to the app's shared configuration.
        controller.pause().stop().destroy()
    }

    /** Types the query into the action bar's search and submits it; the texts of the result list. */
    private fun search(activity: ChannelActivity, query: String): List<TextView> {
        activity.findViewById<View>(R.id.menu_search)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one search view is expected anywhere in the window; passing true as the submit
        // flag fires the query as the keyboard's search key would.
        findAll(activity.window.decorView).filterIsInstance<SearchView>().single().setQuery(query, true)
        lateinit var list: RecyclerView
        waitUntil {
            // Runs queued fragment transactions so the result fragment can be found by its tag.
            activity.supportFragmentManager.executePendingTransactions()
            val fragment = activity.supportFragmentManager.findFragmentByTag(SearchResultFragment.FRAGMENT_TAG)
            // Keeps polling while the fragment or its list is not there yet.
            list = fragment?.view?.findViewById(R.id.search_result_list) ?: return@waitUntil false
            list.adapter != null
        }
        // A fixed 1080 by 1920 measure and layout make the list create and bind the rows that fit;
        // without a layout pass it has no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Hidden and blank text views are dropped, so only text that is shown gets compared.
        return findAll(list).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }
    }

    /**
     * Depth-first, each parent before its children, starting with the view itself.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()
}
