/*
 * Builds a SportLiveTeaserPager item in a bare Activity, points it at a feed on the sport host
 * that SportFeedServer set in the preferences, binds it, and checks the pages it shows, what a
 * page click opens, and that it collapses on an empty or missing feed. showPager creates the view,
 * sets it as the content and only then calls handle(), which binds the item and starts the load.
 * The last test writes a SportLiveBannerJsonHelper into a Parcel and reads it back.
 */
package de.obvovan.focus.sport_live.pager

import android.app.Activity
import android.os.Parcel
import android.view.View
import android.widget.TextView
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import de.obvovan.focus.sport_live.SportFeedServer
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity
import de.obvovan.focus.sport_live.pager.model.SportLiveBannerJsonHelper
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.view.BaseViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.json.JSONObject
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SportLiveTeaserPagerTest {

    private val folder = TemporaryFolder()

    /**
     * With homeIcon null the iconCode key is left out entirely; its trailing comma sits inside the
     * inserted text, so the JSON stays valid either way.
     */
    private fun game(id: String, status: String, homeIcon: String?) =
        """{"eventId": "$id", "status": "$status", "time": "21:00",
            "teamHome": {"id": "h$id", "name": "Real", ${homeIcon?.let { "\"iconCode\": \"$it\"," } ?: ""} "score": {"total": "2"}},
            "teamAway": {"id": "a$id", "name": "Milan", "iconCode": "m", "score": {"total": "1"}}}"""

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(SportFeedServer(folder, mapOf(
        "banner.json" to """{"champions_league": {"games": [${game("77", "Live", "r")}]},
            "bundesliga": {"games": [${game("78", "Live", null)}, ${game("79", "unbekannt", "b")}]}}""",
        "empty-banner.json" to "{}",
    )))

    private fun showPager(feed: String): Pair<Activity, SportLiveTeaserPager> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The feed URL is the current sport host, a slash and the feed's name.
        val item = SportLiveTeaserPager.Item(HostPreferenceConfig.fetchCurrentHostOnly(R.array.sport_host_config_array) + "/" + feed)
        val pager = item.createView(activity)
        activity.setContentView(pager)
        // Binding comes after setContentView, so the pager is attached when loading begins.
        pager.handle(item)
        return activity to pager
    }

    @Test
    fun bannerShowsAPageForEachValidGameAndAPageOpensItsTicker() {
        val (activity, pager) = showPager("banner.json")
        val viewPager = pager.findViewById<BaseViewPager>(R.id.view_pager)!!
        // Polls until the view pager has laid out its first page.
        waitUntil { viewPager.childCount > 0 }

        // A game without its team's icon code or with an unknown status gets no page.
        assertEquals(1, viewPager.adapter!!.count)
        val page = viewPager.getChildAt(0)
        assertEquals("2:1", page.findViewById<TextView>(R.id.text_view_sport_pager_score)!!.text.toString())
        assertEquals("Live", page.findViewById<TextView>(R.id.text_view_sport_pager_status)!!.text.toString())
        // The progress bar is hidden once the pages are shown.
        assertEquals(View.GONE, pager.findViewById<View>(R.id.sport_live_teaser_progress_bar)!!.visibility)

        page.performClick()
        val ticker = shadowOf(activity).nextStartedActivity
        assertEquals(ChampionsLeagueTickerActivity::class.java.name, ticker.component!!.className)
        assertEquals("77", ticker.getStringExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID))
        // The started ticker carries a flag marking that it was opened from the banner.
        assertTrue(ticker.getBooleanExtra(BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG, false))
    }

    @Test
    fun bannerWithoutCompetitionsOrWithoutFeedCollapses() {
        // "{}" has no competitions and "missing.json" has no file; both must hide the pager.
        for (feed in listOf("empty-banner.json", "missing.json")) {
            // Each round builds a new activity and pager, so the two feeds do not affect each
            // other.
            val (_, pager) = showPager(feed)
            waitUntil { pager.visibility == View.GONE }
        }
    }

    @Test
    fun aBannerRestoredFromAParcelKeepsTheGamesAndEventsOfItsCompetitions() {
        val banner = SportLiveBannerJsonHelper(JSONObject("""{"BUNDESLIGA": {"games": [${game("78", "Live", "b")}]}, "FORMULA1": {"events": [{"sessionName": "Rennen"}]}}"""))
        // setDataPosition(0) rewinds the parcel to where the write began; without it, the read
        // would start after the written data.
        val parcel = Parcel.obtain().apply { writeParcelable(banner, 0); setDataPosition(0) }
        // The class loader lets the parcel find the helper's Parcelable creator.
        val restored = parcel.readParcelable<SportLiveBannerJsonHelper>(SportLiveBannerJsonHelper::class.java.classLoader)!!
        assertEquals("78", restored.bundesliga.games.single().eventId)
        // The Formula 1 events survive the round trip, as the Bundesliga games do.
        assertEquals("Rennen", restored.formula1.events!!.single().sessionName)
    }
}
