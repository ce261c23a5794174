/*
 * Runs the football league screens (the Premier League table, the Champions League match days and
 * the formation pages) against feeds served locally through SportFeedServer. Several screens are
 * reached through app deep links, which IntentFilterDelegationActivity turns into the intent of
 * the real screen, and that intent is then built with Robolectric. Because the feeds load on
 * network threads, the tests poll with waitUntil until pager pages, fragments or list rows exist.
 * Pager pages come from FragmentPagerAdapter.getPageFragment and are read through lambdas, so each
 * check sees the page as it is now. rows() keeps only FootballTableRowView children, so other
 * views in a list are never counted as teams.
 */
package de.obvovan.focus.sport_live.football

import android.content.Intent
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.intent_filter.IntentFilterDelegationActivity
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerAdapter
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment
import de.obvovan.focus.sport_live.SportFeedServer
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaMainActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueMatchDaysActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity
import de.obvovan.focus.sport_live.football.premier_league.PremierLeagueMainActivity
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.util.IntentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FootballLeagueScreensTest {

    private val folder = TemporaryFolder()

    /**
     * Feed keys include the query string (EVENT_ID, ROUND), so only a request with exactly that
     * query finds its file; any other request gets no feed.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(SportFeedServer(folder, mapOf(
        "premier-league/live-table.json" to """{"teams": [
            {"rank": "10", "points": "12", "team": {"id": "t10", "name": "Fulham"}},
            {"rank": "2", "points": "30", "team": {"id": "t2", "name": "Arsenal"}},
            {"rank": "1", "points": "33", "team": {"id": "t1", "name": "Liverpool"}},
            {"rank": "19", "points": "4", "team": {"id": "t19", "name": "Ipswich"}}]}""",
        "bundesliga/formation.json?EVENT_ID=7" to """{
            "teamHome": {"teamName": "Bayern", "formation": "1-2-1", "playerRows": [[{"playerLastName": "Neuer"}],
                [{"playerLastName": "Kimmich"}, {"playerLastName": "Upamecano"}], [{"playerLastName": "Kane"}]]},
            "teamAway": {"teamName": "Bremen", "formation": "1-1", "playerRows": [[{"playerLastName": "Zetterer"}], [{"playerLastName": "Ducksch"}]]}}""",
        "wm-quali/formation.json?EVENT_ID=8" to """{"teamHome": {"teamName": "Deutschland"}, "teamAway": {"teamName": "Malta"}}""",
        "champions-league/rounds.json" to """{"rounds": [
            {"round": 1, "roundNameShort": "1. ST", "roundTense": "past"},
            {"round": 2, "roundNameShort": "2. ST", "roundTense": "present"},
            {"round": 3, "roundNameShort": "3. ST", "roundTense": "future"}]}""",
        "champions-league/single-round-grouped.json?ROUND=2" to """{"timeslots": [{"date": "Di., 01.10.", "games": [
            {"eventId": "77", "status": "vor dem Spiel", "time": "21:00", "round": "2",
             "teamHome": {"id": "h", "name": "Real"}, "teamAway": {"id": "a", "name": "Milan"}}]}]}""",
    )))

    /** The screen a deep link of the app opens (IntentFilterDelegationActivity hands it on). */
    private fun openDeepLink(link: String): Intent {
        // Builds the VIEW intent the platform would deliver for a tapped link of this scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val delegation = Robolectric.buildActivity(IntentFilterDelegationActivity::class.java, intent).setup().get()
        // Returns the intent the delegation activity started; if it started none, the caller's !!
        // fails the test.
        return shadowOf(delegation).nextStartedActivity
    }

    @Test
    fun leagueMainScreenOpensOnItsLiveTableFromTheSportHost() {
        // The table link must resolve to the Premier League main screen.
        val intent = openDeepLink("fol://football/premier_league/table")
        assertEquals(PremierLeagueMainActivity::class.java.name, intent.component!!.className)
        // Built with the delegated intent, so its data decides which page the screen opens on.
        val activity = Robolectric.buildActivity(PremierLeagueMainActivity::class.java, intent).setup().get()

        // The table link opens the pager on page 1, not on page 0.
        assertEquals(1, activity.viewPager.currentItem)
        // A lambda, so each poll asks again; the page fragment can be missing until the adapter
        // creates it, hence the nullable cast.
        val table = { (activity.viewPager.adapter as FragmentPagerAdapter).getPageFragment(1) as BaseSportLiveListViewFragment? }
        // One row for each of the four teams in the feed.
        waitUntil { rows(table()!!.recyclerView).size == 4 }

        // Numeric rank order (not the feed's order, not "10" before "2"); ranks 1 to 3 and 18 to
        // 20 coloured as the league has it.
        val rows = rows(table()!!.recyclerView)
        // The feed ranks "10", "2", "1" and "19" sort as numbers to 1, 2, 10, 19; as strings "10"
        // and "19" would come before "2".
        assertEquals(listOf("Liverpool", "Arsenal", "Fulham", "Ipswich"), rows.map { it.findViewById<TextView>(R.id.text_view_football_row_name)!!.text.toString() })
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(ContextCompat.getColor(context, R.color.premier_league_background_table_rank_1_2_3), (rows[0].background as ColorDrawable).color)
        // Rank 10 falls in neither coloured band, so its ColorDrawable is transparent with color
        // 0.
        assertEquals(0, (rows[2].background as ColorDrawable).color)
        // Rank 19 is in the 18 to 20 band and gets that band's colour.
        assertEquals(ContextCompat.getColor(context, R.color.premier_league_background_table_rank_18_19_20), (rows[3].background as ColorDrawable).color)
    }

    @Test
    fun matchDaysOpenAtTheCurrentRoundAndAGameOpensItsTicker() {
        // Built without an intent, so the screen starts from the rounds feed alone.
        val activity = Robolectric.buildActivity(ChampionsLeagueMatchDaysActivity::class.java).setup().get()

        // The round whose tense is the present one is shown first.
        waitUntil { activity.viewPager.adapter!!.count == 3 }
        // Of rounds 1, 2 and 3, round 2 has the "present" tense and sits at pager index 1.
        assertEquals(1, activity.viewPager.currentItem)
        val day = { (activity.viewPager.adapter as FragmentPagerAdapter).getPageFragment(1) as BaseSportLiveListViewFragment? }
        // The day page loads single-round-grouped.json for ROUND=2; the poll waits for its first
        // game view to be laid out.
        waitUntil { day()?.recyclerView?.let { list -> (0 until list.childCount).any { list.getChildAt(it) is FootballLiveResultView } } == true }

        val game = day()!!.recyclerView.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { it is FootballLiveResultView } }
        // A game with "vor dem Spiel" status shows its kick-off time where the score would be.
        assertEquals("21:00", game.findViewById<TextView>(R.id.text_view_football_score)!!.text.toString())
        game.performClick()
        val ticker = shadowOf(activity).nextStartedActivity
        assertEquals(ChampionsLeagueTickerActivity::class.java.name, ticker.component!!.className)
        assertEquals("77", ticker.getStringExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID))
        // The round arrives as an Int extra, 2 for this game.
        assertEquals(2, ticker.getIntExtra(BaseFootballTickerActivity.INTENT_EXTRA_ROUND, 0))
    }

    @Test
    fun formationLinkShowsBothLineUpsRowByRow() {
        // The link's id=7 becomes the EVENT_ID=7 query of the bundesliga formation feed.
        val intent = openDeepLink("fol://football/bundesliga/formation?id=7")
        val activity = Robolectric.buildActivity(FootballFormationActivity::class.java, intent).setup().get()
        // Queries the fragment manager on each call, so the poll sees pages added after the load.
        val pages = { activity.supportFragmentManager.fragments.filterIsInstance<BaseFootballFormationFragment>() }
        // Reads formation_rows as a list of rows, each row a list of the TextView texts inside it;
        // requireView() throws if the page has no view yet.
        fun lineUp(page: Int): List<List<String>> = pages()[page].requireView().findViewById<ViewGroup>(R.id.formation_rows)!!.let { rows ->
            (0 until rows.childCount).map { r -> (rows.getChildAt(r) as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } } }
        }
        // The && stops before lineUp(1) while fewer than two pages exist, so the poll never
        // indexes a missing page.
        waitUntil { pages().size == 2 && lineUp(1).isNotEmpty() }

        // The home side's "1-2-1" rows come out as one, two and one names, in the order of
        // playerRows.
        assertEquals(listOf(listOf("Neuer"), listOf("Kimmich", "Upamecano"), listOf("Kane")), lineUp(0))
        assertEquals(listOf(listOf("Zetterer"), listOf("Ducksch")), lineUp(1))
        assertEquals("Bayern", pages()[0].requireView().findViewById<TextView>(R.id.formation_team_name)!!.text.toString())
    }

    @Test
    fun anInAppFormationLinkWithoutAMatchIdOpensTheLeague() {
        // A bare Activity is only the context that starts the next screen.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IntentUtils.openInAppIfPossible(activity, "fol://football/bundesliga/formation")
        // With no id in the link there is no match to show, so the link opens the Bundesliga main
        // screen.
        assertEquals(BundesligaMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun formationLinkOfACompetitionWithoutFormationPagesKeepsTheScreenOpenWhenTheFormationArrives() {
        // The wm_quali link reads a feed that has team names but no formation or player rows.
        val intent = openDeepLink("fol://football/wm_quali/formation?id=8")
        val activity = Robolectric.buildActivity(FootballFormationActivity::class.java, intent).setup().get()
        // ViewModelProvider(activity) returns the same instance the activity holds, since both use
        // the activity's ViewModelStore.
        val formation = ViewModelProvider(activity)[FootballFormationViewModel::class.java].formationEntity
        waitUntil { formation.value != null }

        // After the formation arrives the screen stays open and adds no formation fragments.
        assertFalse(activity.isFinishing)
        assertEquals(emptyList<Any>(), activity.supportFragmentManager.fragments.filterIsInstance<BaseFootballFormationFragment>())
    }

    /**
     * Counts only team rows among the laid-out children; a RecyclerView holds views only for
     * visible items.
     */
    private fun rows(list: ViewGroup): List<View> =
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<FootballTableRowView>()
}
