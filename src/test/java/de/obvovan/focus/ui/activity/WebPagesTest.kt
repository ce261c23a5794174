package de.obvovan.focus.ui.activity

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.article.viewsOf
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.tracking.tealium.TealiumHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The pages of the web site the app shows in its own WebView: the web article and the paid-content
 * landing page.
 */
@RunWith(AndroidJUnit4::class)
class WebPagesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun theMachineHasAWebView() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    private fun loadedWebView(activity: Activity): WebView {
        waitUntil { viewsOf<WebView>(activity.window.decorView).firstOrNull()?.let { shadowOf(it).lastLoadedUrl } != null }
        return viewsOf<WebView>(activity.window.decorView).single()
    }

    @Test
    fun aWebArticleLoadsOverHttpsWithTheAppsParameters() {
        val intent = WebArticleActivity.createIntent(app, "http://www.newsportal.example/politik/titel_3fGh7Kp.html?cst=1&app=alt", true)
        val activity = Robolectric.buildActivity(WebArticleActivity::class.java, intent).setup().get()

        val loaded = Uri.parse(shadowOf(loadedWebView(activity)).lastLoadedUrl)
        assertEquals("https", loaded.scheme)
        assertEquals("/politik/titel_3fGh7Kp.html", loaded.path)
        assertNull(loaded.getQueryParameter("cst"))
        assertEquals(listOf(TealiumHelper.getAppId(activity)), loaded.getQueryParameters("app"))
        assertTrue(loaded.queryParameterNames.toString(), loaded.queryParameterNames.containsAll(listOf("app_name", "device", "app_unique_user_id")))
    }

    @Test
    fun theLandingPageLoadsItsPageAndOpensArticleLinksInTheApp() {
        val url = "https://www.newsportal.example/plus/angebot.html"
        FocusPlusLandingPageActivity.openWebViewActivity(app, url)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(FocusPlusLandingPageActivity::class.java, intent).setup().get()

        val webView = loadedWebView(activity)
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/plus/angebot.html", loaded.path)
        assertEquals("override", loaded.getQueryParameter("ctf"))
        assertEquals(TealiumHelper.getAppId(activity), loaded.getQueryParameter("app"))

        val link = Uri.parse("https://www.newsportal.example/politik/ein-titel_id_4711.html")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link)))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ArticleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun request(link: Uri) = object : WebResourceRequest {
        override fun getUrl() = link
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
