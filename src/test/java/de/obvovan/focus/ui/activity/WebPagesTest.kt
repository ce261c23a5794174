/*
 * Loads pages in the app's WebView screens under Robolectric. It checks the URL each page loads
 * and what the Compose details bar does with the article. The rule chain is, from outermost to
 * innermost: main-looper draining, the temporary folder, NewsServer with one article response
 * keyed by its path, and the empty compose rule. That order means the server is up before any
 * activity starts and the compose rule ends first. @Before declares the WebView feature and
 * reports a network to the registered callbacks. The tests then inspect the loaded URL, the
 * favourites database or the activity started next.
 */
package de.obvovan.focus.ui.activity

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.MainActivity
import de.obvovan.focus.MainLooperDrain
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.article.viewsOf
import de.obvovan.focus.di.DataModule
import de.obvovan.focus.my_news.MyNewsFavoriteFragment
import de.obvovan.focus.my_news.MyNewsPagerFragment
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.screen.webarticle.WebArticleViewModel
import de.obvovan.focus.util.IntentUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The pages of the web site the app shows in its own WebView: the web article, whose details from
 * the CTF API's host setting (the stand-in server) offer favourite, read aloud and comments, and the
 * paid-content landing page.
 */
@RunWith(AndroidJUnit4::class)
class WebPagesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val folder = TemporaryFolder()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MainLooperDrain()).around(folder).around(
        NewsServer(
            folder, mapOf(
                "app/article/3fGh7Kp" to """{"id":"3fGh7Kp","headline":"Der Titel","publishDateTime":1700000000,"updateDateTime":1700000000,
                    "url":"https://www.newsportal.example/politik/titel_3fGh7Kp.html","section":"politik","hasCommentsDisabled":false}""",
            ),
        ),
    ).around(compose)

    @Before
    fun theMachineHasAWebViewAndANetwork() {
        // Declares the WebView system feature so the activities find a WebView available.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Only callbacks registered by now hear onAvailable, each with the shadow's active
        // network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    /**
     * Waits until some WebView in the window has a last loaded URL, then requires exactly one
     * WebView there.
     */
    private fun loadedWebView(activity: Activity): WebView {
        waitUntil { viewsOf<WebView>(activity.window.decorView).firstOrNull()?.let { shadowOf(it).lastLoadedUrl } != null }
        return viewsOf<WebView>(activity.window.decorView).single()
    }

    @Test
    fun aWebArticleLoadsOverHttpsWithTheAppsParametersAndItsDetailsOfferFavouriteReadAloudAndComments() {
        // The link is given as http with cst and app parameters; the assertions below expect
        // https, no cst and the app parameter replaced by the Tealium app id.
        val intent = WebArticleActivity.createIntent(app, "http://www.newsportal.example/politik/titel_3fGh7Kp.html?cst=1&app=alt", true)
        val activity = Robolectric.buildActivity(WebArticleActivity::class.java, intent).setup().get()

        val loaded = Uri.parse(shadowOf(loadedWebView(activity)).lastLoadedUrl)
        assertEquals("https", loaded.scheme)
        assertEquals("/politik/titel_3fGh7Kp.html", loaded.path)
        assertNull(loaded.getQueryParameter("cst"))
        // getQueryParameters returns every value, so a one-element list shows the old app value
        // was replaced, not joined by a second one.
        assertEquals(listOf(TealiumHelper.getAppId(activity)), loaded.getQueryParameters("app"))
        assertTrue(loaded.queryParameterNames.toString(), loaded.queryParameterNames.containsAll(listOf("app_name", "device", "app_unique_user_id")))

        // The details bar shows its icons only once the article details for 3fGh7Kp are there,
        // hence the 30-second wait.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Favorite icon").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Text to speech icon").assertExists()
        compose.onNodeWithContentDescription("Comments icon").assertExists()
        // The DAO is read directly, so the checks see what was stored, not what the screen shows.
        val favourites = EntryPointAccessors.fromApplication(app, DataModule.DatabaseEntryPoint::class.java).database.getFavoriteNewsDao()
        compose.onNodeWithContentDescription("Favorite icon").performClick()
        // getAll is suspending, hence runBlocking inside the polling condition; the section is
        // stored upper-case, so politik in the server's JSON becomes POLITIK.
        waitUntil { runBlocking { favourites.getAll() }.map { it.headline to it.section } == listOf("Der Titel" to "POLITIK") }
        // A second click removes the favourite again and leaves the table empty.
        compose.onNodeWithContentDescription("Favorite icon").performClick()
        waitUntil { runBlocking { favourites.getAll() }.isEmpty() }
    }

    @Test
    fun aWebArticlesFavouriteIsListedInMyNewsAndDeletedThereItsStarIsOff() {
        val intent = WebArticleActivity.createIntent(app, "https://www.newsportal.example/politik/titel_3fGh7Kp.html")
        val starred = Robolectric.buildActivity(WebArticleActivity::class.java, intent).setup()
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Favorite icon").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Favorite icon").performClick()
        // Waiting on the view model's filled star makes sure the favourite has been taken before
        // the activity is torn down.
        waitUntil { star(starred.get()) }
        // Destroying this instance means the article opened later is a fresh activity with its own
        // view model.
        starred.pause().stop().destroy()

        val main = Robolectric.buildActivity(MainActivity::class.java, IntentUtils.createMyNewsIntent(app)).setup().visible().get()
        val myNews = main.mainNavHostFragment!!.currentVisibleFragment as MyNewsPagerFragment
        val favorites = myNews.childFragmentManager.fragments.filterIsInstance<MyNewsFavoriteFragment>().single().recyclerView
        // The list is measured and laid out at 1080 by 1920 px by hand so the RecyclerView binds
        // its rows; without this pass it has no children to read or click.
        favorites.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        favorites.layout(0, 0, 1080, 1920)
        // viewsOf collects every TextView below the list; filtering by the headline id leaves one
        // entry per favourite.
        assertEquals(listOf("Der Titel"), viewsOf<TextView>(favorites).filter { it.id == R.id.my_news_teaser_headline }.map { it.text.toString() })
        favorites.getChildAt(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebArticleActivity::class.java.name, opened.component?.className)
        // The row opens the article with the same URL extra as the intent that stored it.
        assertEquals(intent.getStringExtra(WebArticleActivity.EXTRA_URL_KEY), opened.getStringExtra(WebArticleActivity.EXTRA_URL_KEY))
        // requireViewById takes the delete button of the first row found, the only favourite here.
        favorites.requireViewById<View>(R.id.my_news_teaser_delete).performClick()

        val reopened = Robolectric.buildActivity(WebArticleActivity::class.java, intent).setup().get()
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Favorite icon").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        // waitForIdle after the icons appear lets the star state settle before it is read.
        assertFalse(star(reopened))
    }

    /**
     * ViewModelProvider(activity) returns the view model already held by the activity, so this
     * reads the screen's own star state.
     */
    private fun star(activity: WebArticleActivity) = ViewModelProvider(activity)[WebArticleViewModel::class.java].starFilledIcon.value

    @Test
    fun theLandingPageLoadsItsPageAndOpensArticleLinksInTheApp() {
        val url = "https://www.newsportal.example/plus/angebot.html"
        // Only records a start on the application; the intent is then taken from the shadow and
        // used to build the activity.
        FocusPlusLandingPageActivity.openWebViewActivity(app, url)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(FocusPlusLandingPageActivity::class.java, intent).setup().get()

        val webView = loadedWebView(activity)
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/plus/angebot.html", loaded.path)
        // The landing page URL is expected to carry ctf=override and the Tealium app id.
        assertEquals("override", loaded.getQueryParameter("ctf"))
        assertEquals(TealiumHelper.getAppId(activity), loaded.getQueryParameter("app"))

        val link = Uri.parse("https://www.newsportal.example/politik/ein-titel_id_4711.html")
        // Calls the client as a link tap would; true means the WebView does not load the article
        // itself.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link)))
        // The article screen is started asynchronously, so the test waits until a start is
        // recorded before taking it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ArticleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Main-frame GET with a gesture and no headers, the shape of a tapped link.
     */
    private fun request(link: Uri) = object : WebResourceRequest {
        override fun getUrl() = link
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
