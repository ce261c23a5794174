/*
 * Opens links through IntentFilterDelegationActivity the way the system does, then checks which
 * screens it starts and with which extras. The rule chain puts MainLooperDrain outermost, then a
 * temporary folder, then a NewsServer that serves one article's details from that folder, and the
 * empty Compose rule innermost. The open helper sets up the delegating activity, expects it to
 * finish, and returns the started intents oldest first. The three tests cover screens per link
 * kind, pages handed to a custom-tab browser, and links that lead nowhere.
 */
package de.obvovan.focus.intent_filter

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.MainActivity
import de.obvovan.focus.MainLooperDrain
import de.obvovan.focus.NewsServer
import de.obvovan.focus.activity.ForceOpenInBrowserActivity
import de.obvovan.focus.article.ArticleTestServer
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaMainActivity
import de.obvovan.focus.tracking.AppStartType
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.activity.NewsPushActivity
import de.obvovan.focus.ui.activity.WebArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentFilterDelegationActivityTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val folder = TemporaryFolder()
    private val compose = createEmptyComposeRule()

    /** The CTF API's details of the app link's article. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MainLooperDrain()).around(folder).around(
        NewsServer(folder, mapOf("app/article/7301" to """{"id":"7301","publishDateTime":1700000000,"updateDateTime":1700000000,"url":"https://www.newsportal.example/_id_7301.html"}""")),
    ).around(compose)

    /** Opens the link as the system does; the screens started for it, in order. */
    private fun open(link: String): List<Intent> {
        // The link arrives as view data with an explicit class, as it would once the system has
        // resolved it to this activity.
        val controller = Robolectric.buildActivity(
            IntentFilterDelegationActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, IntentFilterDelegationActivity::class.java),
        ).setup()
        // The delegating activity only routes, so it must be finishing by the end of setup.
        assertTrue(controller.get().isFinishing)
        // Robolectric hands the started intents back newest first.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
    }

    /**
     * Null when the intent names no component, such as an intent aimed at a browser package.
     */
    private fun Intent.screen() = component?.className

    @Test
    fun eachKindOfLinkOpensItsScreen() {
        // The src value foltn stays on the article URL and is also read as the FOL_TN start type.
        val article = open("https://www.newsportal.example/politik/ein-titel_id_4711.html?src=foltn")
        assertEquals(listOf(WebArticleActivity::class.java.name), article.map { it.screen() })
        // The URL is parsed so that its path and query are checked apart; the host is not
        // asserted.
        val articleUrl = Uri.parse(article.single().getStringExtra(WebArticleActivity.EXTRA_URL_KEY))
        assertEquals("/politik/ein-titel_id_4711.html", articleUrl.path)
        assertEquals("foltn", articleUrl.getQueryParameter("src"))
        assertEquals(AppStartType.FOL_TN.toString(), article.single().getStringExtra(AppStartType.EXTRA_APP_START_TYPE))

        // The app's own article link opens the article's web page, built from the id, with its details.
        val appArticle = open("fol://article/7301?src=foltn").single()
        // The URL is the url from the served details with the link's src query appended.
        assertEquals("https://www.newsportal.example/_id_7301.html?src=foltn", appArticle.getStringExtra(WebArticleActivity.EXTRA_URL_KEY))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Each registered network callback is told that the active network is available before the
        // article screen is built.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // The article screen is built directly from the started intent to check what it then
        // shows.
        Robolectric.buildActivity(WebArticleActivity::class.java, appArticle).setup()
        // Waits up to 30 seconds for the favorite icon, then checks the comments icon without
        // waiting further.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Favorite icon").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Comments icon").assertExists()

        // A link from a search engine (no src) opens the screen above the home page.
        val ctf = open("https://www.newsportal.example/politik/ein-titel_3fGh7Kp.html")
        // Two starts, oldest first: the home screen below and the article above it.
        assertEquals(listOf(MainActivity::class.java.name, WebArticleActivity::class.java.name), ctf.map { it.screen() })
        assertEquals("https://www.newsportal.example/politik/ein-titel_3fGh7Kp.html", ctf.last().getStringExtra(WebArticleActivity.EXTRA_URL_KEY))

        val section = open("https://www.newsportal.example/politik/?src=newsletter").single()
        assertEquals(MainActivity::class.java.name, section.screen())
        // A site section link opens the home screen with the ressort name as an extra.
        assertEquals(Ressorts.POLITIK, Ressorts.getByRessortName(section.getStringExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME)))

        val appSection = open("fol://overview/politik?src=x").single()
        // The app's overview route gives the same ressort extra as the site's section page.
        assertEquals(Ressorts.POLITIK, Ressorts.getByRessortName(appSection.getStringExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME)))

        val subSection = open("https://www.newsportal.example/politik/ausland/?src=x").single()
        // A subsection page gets its own screen and receives the full URL, query included.
        assertEquals(SubRessortOverviewActivity::class.java.name, subSection.screen())
        assertEquals("https://www.newsportal.example/politik/ausland/?src=x", subSection.getStringExtra("EXTRA_KEY_URL"))

        assertEquals(BundesligaMainActivity::class.java.name, open("fol://football/bundesliga/table").single().screen())

        // A news-push link also puts the home screen beneath its own screen.
        assertEquals(listOf(MainActivity::class.java.name, NewsPushActivity::class.java.name), open("fol://news-push").map { it.screen() })

        // In this test no custom-tab browser is installed, so the imprint goes to
        // ForceOpenInBrowserActivity.
        assertEquals(ForceOpenInBrowserActivity::class.java.name, open("https://www.newsportal.example/intern/impressum/").single().screen())
    }

    @Test
    fun theSitesPagesForACustomTabOpenInTheBrowserNotInTheAppAgain() {
        // Only installCustomTabBrowser is used here, with a folder of its own.
        ArticleTestServer(TemporaryFolder()).installCustomTabBrowser()
        // Destructuring keeps the three results in the listed order.
        val (imprint, pdf, search) = listOf("intern/impressum/", "service/agb.pdf", "suche/treffer.php").map { open("https://www.newsportal.example/$it").single() }
        // All three intents are aimed at the browser's package rather than at an app screen.
        assertEquals(listOf("com.android.chrome", "com.android.chrome", "com.android.chrome"), listOf(imprint, pdf, search).map { it.`package` })
        // As the site's own pages: with the app's request header and id, on a phone its m. host.
        assertEquals("android-app", imprint.getBundleExtra("com.android.browser.headers")!!.getString("X-FOL-Request-Source"))
        // The www host becomes the m. host, and the app id is appended as the app parameter.
        assertEquals("https://m.newsportal.example/suche/treffer.php?app=${TealiumHelper.getAppId(app)}", search.dataString)
        // Only the host changes: the site's www host in the query stays.
        val back = open("https://www.newsportal.example/suche/treffer.php?zurueck=www.newsportal.example").single()
        // Existing query parameters stay in place and the app parameter is added after them.
        assertEquals("https://m.newsportal.example/suche/treffer.php?zurueck=www.newsportal.example&app=${TealiumHelper.getAppId(app)}", back.dataString)
    }

    @Test
    fun linksThatLeadNowhereOpenTheHomePageWithTheDeepLinkError() {
        // No route; a section that isn't one; an app article link without a number; a football link without its view.
        for (link in listOf("fol://unknown/x", "fol://overview/keinressort", "fol://article/abc", "fol://football/bundesliga")) {
            // The link is also the assertion message, so a failure names the link that broke.
            val starts = open(link)
            assertEquals(link, listOf(MainActivity::class.java.name), starts.map { it.screen() })
            // The single start must be the home screen with the deep-link error start type.
            assertEquals(link, AppStartType.DEEP_LINKING_ERROR, AppStartType.getByString(starts.single().getStringExtra(AppStartType.EXTRA_APP_START_TYPE)))
        }
    }
}
