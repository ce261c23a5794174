/*
 * Drives the main activity and the sub-section activity under Robolectric against a local feed
 * server whose files the tests can rewrite, and checks what the home overview's page, tab bar and
 * Compose nodes show. The folder, the server and an empty Compose rule are chained, so the server
 * gets its folder and the Compose rule attaches to whatever activity a test launches. Each test
 * launches an activity and polls with waitUntil until an expected text or view appears, then acts
 * on it. Started activities are read back from the application's shadow, not from a new screen.
 * Remote config defaults set by a test are blanked again in the After hook.
 */
package de.obvovan.focus.overview

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.appnexus.opensdk.AdView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.welredor.android.Welredor
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.advertising.UniversalAdView
import de.obvovan.focus.advertising.opinary.OpinaryViewPresenter
import de.obvovan.focus.advertising.opinary.overview.OpinaryItemView
import de.obvovan.focus.advertising.opinary.postToPoll
import de.obvovan.focus.article.viewsOf
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.ui.widget.rating.RatingWidgetView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The feed and its section tabs: the app starts on the home overview, which shows a
 * tab per section of the home feed and the teasers the stand-in server serves; a tab loads its
 * section's feed; a swipe reloads the feed; with the server stopped the page offers retry, which
 * loads the feed once the server is back. A sub-section opens from its URL; the top news show in
 * the card variant remote config chooses; breaking news and a carousel card open their articles,
 * the breaking news' button subscribes to them;
 * the feed's topic boxes show: a box with a banner image, the exceptional event, the CTA carousel;
 * the rating widget stands at its remote-config position, a star is saved and thanked; the ad slots
 * stand at their remote-config positions, ask Xandr for the home page's ad units and hide without a
 * fill; the Opinary polls of remote config show at their index in the top news and their section,
 * a vote in a poll reaches the tracker.
 */
@RunWith(AndroidJUnit4::class)
class HomeOverviewTest {

    /**
     * Handed to the server for its files. The rule chain creates it before the server starts and
     * deletes it after the server stops.
     */
    private val folder = TemporaryFolder()
    /**
     * Serves feed files by relative path: the home feed at index.json, and the section and
     * sub-section feeds under the paths their URLs name, /politik/ and /politik/ausland/. A test
     * replaces a file with write, and the next load of that path gets the new body.
     */
    private val server = HomeFeedServer(
        folder,
        mapOf(
            "index.json" to homeFeed("Erste Schlagzeile"),
            "politik/index.json" to """{"top_news": {"items": [${teaserJson("2", "Aus der Politik")}]}}""",
            "politik/ausland/index.json" to """{"top_news": {"items": [${teaserJson("4", "Aus dem Ausland")}]}}""",
        ),
    )
    /**
     * Has no activity of its own. It binds to the activity ActivityScenario launches, so Compose
     * nodes can only be queried after launch.
     */
    private val compose = createEmptyComposeRule()

    /**
     * The chain runs outer to inner: folder, server, compose. Each rule's resource exists while
     * the inner ones run and is torn down after them.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(server).around(compose)

    /**
     * One top news teaser carrying the given headline and an overhead, then a Politik section
     * holding an article teaser and a video live teaser. Only the headline varies, so a refresh is
     * recognised by the new headline.
     */
    private fun homeFeed(headline: String) = """{
        "top_news": {"items": [${teaserJson("1", headline, overhead = "Thema")}]},
        "ressortSections": [{"title": "Politik", "url": "/politik/", "items": [${teaserJson("3", "Ressort-Teaser")}, ${teaserJson("7", "Live-Teaser", type = "videoliveteaser")}]}]
    }"""

    /**
     * Whether a composable shows the text; false while the screen has no composition yet.
     */
    private fun composed(text: String) = runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)

    /**
     * Blanks the variant, widget position, ad and poll keys, so a layout chosen by one test does
     * not shape the screens of the next.
     */
    @After
    fun resetVariant() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "top_news_overview_variant" to "", "widgets_positions" to "", "ad_settings_globally_enabled" to "",
            "ad_settings_appnexus_enabled" to "", "ad_slots_positioning_configuration" to "", "opinary_overview_widgets" to "",
        ))
    }

    /**
     * One activity is taken through load, refresh, outage, retry and tab switch in that order.
     * Each step depends on the state the step before left: the retry only succeeds because the
     * server was stopped and then restarted.
     */
    @Test
    fun homeOverviewShowsTabsAndTeasersLoadsASectionRefreshesAndRetries() {
        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val page = { activePage(activity) }
                // page re-reads the active page on every call instead of keeping one view, so each
                // check sees the page that is active at that moment.
                waitUntil { page()?.shownTexts().orEmpty().contains("Erste Schlagzeile") }
                val tabs = activity.findViewById<TabLayout>(R.id.sliding_tabs)!!
                // The first tab is the home feed. After it comes one tab per entry of
                // ressortSections, and this feed has one, Politik.
                assertEquals(listOf("Home", "Politik"), tabs.shownTexts())
                assertTrue("Ressort-Teaser" in page()!!.shownTexts())
                assertTrue("Live-Teaser" in page()!!.shownTexts())

                // The file is rewritten before the swipe, so seeing the new headline proves that
                // the swipe fetched the feed again.
                server.write("index.json", homeFeed("Neue Schlagzeile"))
                swipeDown(page()!!.findViewById(R.id.swipe_refresh_layout)!!)
                waitUntil { "Neue Schlagzeile" in page()!!.shownTexts() }

                // With the server down, the reload started by the swipe fails and the page offers
                // its retry button instead.
                server.stop()
                swipeDown(page()!!.findViewById(R.id.swipe_refresh_layout)!!)
                // findViewById already finds the button here, before the failure shows. Only its
                // visibility is awaited.
                val retry = page()!!.findViewById<View>(R.id.retry_button)!!
                waitUntil { retry.isShown }

                // The server is restarted before the click, so the retried load succeeds and shows
                // the last written feed, "Neue Schlagzeile".
                server.start()
                retry.performClick()
                waitUntil { "Neue Schlagzeile" in page()!!.shownTexts() }

                // Tab index 1 is Politik, whose page shows the teaser of politik/index.json.
                // page() may be null while the pager switches pages, hence the null-safe chain.
                tabs.getTabAt(1)!!.view.performClick()
                waitUntil { "Aus der Politik" in page()?.shownTexts().orEmpty() }
            }
        }
    }

    /**
     * Opens the sub-section screen from an intent carrying the server URL of /politik/ausland/,
     * without going through the home tabs.
     */
    @Test
    fun subSectionOverviewOpensFromItsUrl() {
        val intent = SubRessortOverviewActivity.createIntent(ApplicationProvider.getApplicationContext(), server.url + "/politik/ausland/")
        ActivityScenario.launch<SubRessortOverviewActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("Ausland", (activity as AppCompatActivity).supportActionBar!!.title)
                // overviewFragment or its view may be missing until the fragment is attached,
                // hence the safe calls.
                waitUntil { "Aus dem Ausland" in activity.overviewFragment?.view?.shownTexts().orEmpty() }
            }
        }
    }

    @Test
    fun topNewsShowInTheCardVariantOfRemoteConfigAndOpenTheirArticle() {
        // Set before launch, so the overview reads the variant when it first builds the top news.
        // In this variant the headline is found as a Compose node.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("top_news_overview_variant" to "top_news_overview_v2"))
        ActivityScenario.launch<MainActivity>(launcherIntent()).use {
            waitUntil { composed("Erste Schlagzeile") }
            compose.onAllNodesWithText("Erste Schlagzeile").onFirst().performClick()
            // The shadow records every started activity. nextStartedActivity returns the oldest
            // recorded start and removes it.
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            // The teaser with id 1 is expected to open /a/1.html, passed under the URL_ARTICLE
            // extra.
            assertEquals("https://www.newsportal.example/a/1.html", started.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))
        }
    }

    @Test
    fun breakingNewsAndCarouselOfTheFeedOpenTheirArticlesAndTheBreakingNewsAreSubscribed() {
        // Replaced before launch, so the first load already holds breaking news, one top news
        // teaser and a carousel at position 0 of the top news.
        server.write(
            "index.json",
            """{"breaking_news": {"items": [${teaserJson("9", "Eilmeldung zum Test")}]},
                "top_news": {"items": [${teaserJson("1", "Erste Schlagzeile")}]},
                "extra_items": {"carousels": [{"title": "Karussell", "section": "top_news", "position": 0, "items": [${teaserJson("8", "Karussell-Karte", overhead = "Thema")}]}]}}""",
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Waits until a start is recorded, because the click's navigation may not be immediate. It
        // then removes that start, so the next call only sees later ones.
        fun nextStarted(): Intent {
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            return shadowOf(app).nextStartedActivity
        }
        ActivityScenario.launch<MainActivity>(launcherIntent()).use {
            waitUntil { composed("Eilmeldung zum Test") }
            compose.onAllNodesWithText("Eilmeldung zum Test").onFirst().performClick()
            // Breaking news travel under the WEB_ARTICLE_URL extra, while the carousel card below
            // uses URL_ARTICLE. The key tells the two routes apart.
            assertEquals("https://www.newsportal.example/a/9.html", nextStarted().getStringExtra("de.obvovan.focus.extra.WEB_ARTICLE_URL"))

            compose.onAllNodesWithText("Karussell-Karte").onFirst().performClick()
            assertEquals("https://www.newsportal.example/a/8.html", nextStarted().getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))

            // The notification permission is granted before the subscribe click. The
            // subscription's success shows only as the toast awaited below.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            waitUntil { composed("Eilmeldungen abonnieren") }
            compose.onAllNodesWithText("Eilmeldungen abonnieren").onFirst().performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Eilmeldungen abonniert" }
        }
    }

    @Test
    fun topicBoxExceptionalEventAndCtaCarouselOfTheFeedShow() {
        // Three carousels at positions 0, 1 and 2 of the top news. The first has a boxImage, the
        // second's text marks the exceptional event, and the third has a boxImage and a single CTA
        // card.
        server.write(
            "index.json",
            """{"top_news": {"items": [${teaserJson("1", "Erste Schlagzeile")}]},
                "extra_items": {"carousels": [
                  {"title": "Themenbox", "section": "top_news", "position": 0, "boxImage": {}, "items": [${teaserJson("5", "Box-Teaser")}]},
                  {"title": "Großereignis", "text": "exceptional_event_widget", "section": "top_news", "position": 1, "items": [${teaserJson("6", "Ereignis-Teaser")}]},
                  {"title": "Mitmachen", "section": "top_news", "position": 2, "boxImage": {}, "items": [{"type": "cta", "buttonText": "Jetzt abonnieren", "targetUrl": "https://www.newsportal.example/abo/"}]}]}}""",
        )
        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val page = { activePage(activity) }
                // The box teaser is found among the page's view texts, while the titles and the
                // event's teaser are Compose nodes. That is why there are two kinds of wait.
                waitUntil { "Box-Teaser" in page()?.shownTexts().orEmpty() }
                waitUntil { composed("Themenbox") && composed("Großereignis") && composed("Ereignis-Teaser") }
                // the ad layout's first slot stands before the top news
                page()!!.findViewById<RecyclerView>(R.id.list_view_container)!!.scrollToPosition(3)
                // Only after the scroll to position 3 is the CTA box laid out, so its title and
                // button text then exist as nodes.
                waitUntil { composed("Mitmachen") && composed("Jetzt abonnieren") }
            }
        }
    }

    @Test
    fun ratingWidgetStandsAtItsPositionAndAStarIsSavedAndThanked() {
        // elapsedDaysToAppear 0 lets the widget appear at once. widgets_positions puts it at index
        // 1 on both phone and tablet.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>(
                "rating_widget_config" to """{"enabled":true,"elapsedDaysToAppear":0,"daysBeforeAutomaticClose":14}""",
                "widgets_positions" to """{"rating": {"phone": 1, "tablet": 1}}""",
            )
        )
        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val list = activePage(activity)?.findViewById<RecyclerView>(R.id.list_view_container)
                waitUntil { composed("Wie gefällt Ihnen die App?") }
                // Child 1 is the rating widget, matching position 1. getChildAt reads laid-out
                // children, so this index equals the list position only while the list is scrolled
                // to its top.
                assertTrue(list!!.getChildAt(1) is RatingWidgetView)
            }
            // Clicked through the Compose rule, outside onActivity. The fourth star is the rating
            // given.
            compose.onNodeWithContentDescription("Star 4").performClick()
            waitUntil { composed("Vielen Dank für Ihre Bewertung!") }
            val app = ApplicationProvider.getApplicationContext<Application>()
            // A new SharedPrefsManager over the same application reads the stored flag, so the
            // rating is shown to be persisted and not only thanked.
            assertTrue(SharedPrefsManager(app, Moshi.Builder().build()).ratingWidgetClosed)
        }
    }

    /**
     * Returns the laid-out children of the active page's list in screen order, or an empty list
     * while no page or list exists.
     */
    private fun listChildren(activity: MainActivity): List<View> =
        activePage(activity)?.findViewById<RecyclerView>(R.id.list_view_container)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()

    @Test
    fun adSlotsStandAtTheirPositionsAskForTheHomeAdUnitsAndHideWithoutFill() {
        // Both ad switches are on. There are two slots: hor_1 at list position 0 and hor_2 at
        // position 2.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>(
                "ad_settings_globally_enabled" to true, "ad_settings_appnexus_enabled" to true,
                "ad_slots_positioning_configuration" to """{"adSlots": [{"type": "hor_1", "position": 0}, {"type": "hor_2", "position": 2}]}""",
            )
        )
        // REQUESTS collects the requested ad unit names. It is cleared so only this launch's
        // requests are counted.
        AdView.REQUESTS.clear()
        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { AdView.REQUESTS.size == 2 }
                // The order follows the slots: hor_1 at position 0 asks for the premium unit, and
                // hor_2 asks for btf1.
                assertEquals(listOf("fol_androidphone_homepage_appnexus_premium", "fol_androidphone_homepage_appnexus_btf1"), AdView.REQUESTS)
                val children = listChildren(activity)
                assertEquals(listOf(0, 2), children.indices.filter { children[it] is UniversalAdView })
                // No request is filled here, so each ad view ends GONE. It stays a child of the
                // list, which is why the indices above could still be read.
                waitUntil { children.filterIsInstance<UniversalAdView>().all { it.visibility == View.GONE } }
            }
        }
    }

    @Test
    fun opinaryPollsStandAtTheirIndexInTheTopNewsAndTheirSectionAndAVoteIsTracked() {
        // Builds one poll entry for remote config: its page under the server's /poll/ path and its
        // index inside a named section.
        fun poll(name: String, index: Int, section: String) =
            """{"placement": "", "enabled": true, "poll_url": "${server.url}/poll/$name", "position": {"index": $index, "section": "$section"}}"""
        // The top poll goes to index 1 of the top news, and the politik poll to index 0 of the
        // Politik section.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("opinary_overview_widgets" to "[${poll("top", 1, "top_news")}, ${poll("politik", 0, "politik")}]"))
        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { listChildren(activity).count { it is OpinaryItemView } == 2 }
                // the home page's slot of the ad layout, the top news teaser, the two polls, the section's teaser
                val children = listChildren(activity)
                // Worked positions: the top poll at index 1 follows the single top news teaser and
                // lands at 2. The politik poll at index 0 comes before that section's teaser and
                // lands at 3.
                assertEquals(listOf(2, 3), children.indices.filter { children[it] is OpinaryItemView })
                // Each poll card must hold exactly one WebView. single() fails on none or several.
                val polls = children.filterIsInstance<OpinaryItemView>().map { viewsOf<WebView>(it).single() }
                // The shadow's lastLoadedUrl shows which poll page each WebView loaded, in list
                // order.
                assertEquals(listOf("${server.url}/poll/top", "${server.url}/poll/politik"), polls.map { shadowOf(it).lastLoadedUrl })
                assertTrue(polls.all { it.isShown })

                // the poll's page posts a vote to the card, which the feed makes with the item's context
                val before = Welredor.events.size
                // The event count is taken first, so only events logged after the vote are
                // searched. The tracked event must carry the survey id "feed" from the posted
                // message.
                postToPoll(OpinaryViewPresenter(children[2].context), """{"state":"votedResponse","surveyResponse":{"survey":{"id":"feed"}}}""")
                waitUntil { Welredor.events.drop(before).any { it.properties["survey_id"] == "feed" } }
            }
        }
    }
}
