/*
 * Opens WmQualiMainActivity, switches its pager to the table page and reads the list built from
 * the grouped live table feed. The results feed is served with no timeslots, so page 0 has nothing
 * to show. Group headings appear as FootballTimeSlotView and teams as FootballTableRowView, and
 * label() reads the text of either kind. A RecyclerView only holds laid-out children, so the
 * second group is checked only after scrolling.
 */
package de.obvovan.focus.sport_live.football.wm_quali

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.obvovan.focus.R
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerAdapter
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment
import de.obvovan.focus.sport_live.SportFeedServer
import de.obvovan.focus.sport_live.football.FootballTableRowView
import de.obvovan.focus.sport_live.football.FootballTimeSlotView
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WmQualiMainActivityTest {

    private val folder = TemporaryFolder()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(SportFeedServer(folder, mapOf(
        "wm-quali/live-results-grouped.json" to """{"timeslots": []}""",
        "wm-quali/live-table.json" to """{"groups": [
            {"groupName": "Gruppe A", "teams": [
                {"rank": "2", "points": "9", "team": {"id": "nl", "name": "Niederlande"}},
                {"rank": "1", "points": "12", "team": {"id": "de", "name": "Deutschland"}},
                {"rank": "3", "points": "3", "team": {"id": "lu", "name": "Luxemburg"}}]},
            {"groupName": "Gruppe B", "teams": [
                {"rank": "1", "points": "10", "team": {"id": "es", "name": "Spanien"}}]}]}""",
    )))

    @Test
    fun itsTableShowsEachGroupWithTheQualifyingRanksColoured() {
        val activity = Robolectric.buildActivity(WmQualiMainActivity::class.java).setup().get()
        // Page 1 is the table; it is selected before the feed has loaded.
        activity.viewPager.currentItem = 1
        // Nullable, because the adapter may not have created the page when the poll first runs.
        val table = { (activity.viewPager.adapter as FragmentPagerAdapter).getPageFragment(1) as BaseSportLiveListViewFragment? }
        // orEmpty() gives an empty list while the page or its list does not exist yet, so the
        // polls never throw.
        val views = { table()?.recyclerView?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty() }
        // Group A's three teams are the rows waited for.
        waitUntil { views().count { it is FootballTableRowView } == 3 }

        // A group's name, then its teams in rank order: 1st gold, 2nd bronze, the rest plain.
        fun shown() = views().filter { it is FootballTimeSlotView || it is FootballTableRowView }.map(::label)
        // Feed ranks 2, 1, 3 are shown as 1, 2, 3 under their group's name.
        assertEquals(listOf("Gruppe A", "Deutschland", "Niederlande", "Luxemburg"), shown())
        fun color(id: Int) = ContextCompat.getColor(activity, id)
        // Ranks 1, 2 and 3 of Group A map to gold, bronze and the plain translucent_quarter
        // colour.
        assertEquals(listOf(color(R.color.wm_quali_gold), color(R.color.wm_quali_bronze), color(R.color.translucent_quarter)),
            views().filterIsInstance<FootballTableRowView>().map { (it.background as ColorDrawable).color })

        // The next group below it, with its own ranks.
        table()!!.recyclerView.scrollToPosition(7)
        // takeLast(2) checks that the last two labels on screen are Group B's heading and its
        // single team.
        waitUntil { shown().takeLast(2) == listOf("Gruppe B", "Spanien") }
        // Ranks start again in each group, so Group B's first team is gold as well.
        assertEquals(color(R.color.wm_quali_gold), (views().filterIsInstance<FootballTableRowView>().last().background as ColorDrawable).color)
    }

    /**
     * Headings carry their text on the view itself; team rows carry it in the row name TextView.
     */
    private fun label(view: View): String =
        if (view is FootballTimeSlotView) view.text.toString()
        else view.findViewById<TextView>(R.id.text_view_football_row_name)!!.text.toString()
}
