package de.obvovan.focus.article

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsService
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import de.obvovan.focus.R
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.standin.StandInServer
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.util.net.DataProvider
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The article host of a test: the stand-in server over a temporary folder, also put into the
 * app's Escenic host setting (the feeds of the JSON host, e.g. the ticker feed). The machine has a
 * WebView, and the image loader's provider is installed (Robolectric creates none by itself).
 */
class ArticleTestServer(private val folder: TemporaryFolder) : ExternalResource() {

    private lateinit var server: StandInServer
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val url: String get() = server.url

    override fun before() {
        server = StandInServer(folder.newFolder("articles")).start()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_host_escenic", server.url).commit()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
    }

    override fun after() = server.stop()

    /**
     * A browser that offers Custom Tabs, as the links and unreadable articles need.
     */
    fun installCustomTabBrowser() {
        val pm = shadowOf(app.packageManager)
        val activity = ComponentName("com.android.chrome", "com.android.chrome.Main")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https"); addDataScheme("http")
        })
        val service = ComponentName("com.android.chrome", "com.android.chrome.CustomTabsService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
    }

    fun serve(path: String, content: String) {
        File(folder.root, "articles/$path").apply { parentFile!!.mkdirs() }.writeText(content)
    }

    /**
     * A teaser of the feed that leads to the article at path.
     */
    fun teaser(path: String): TeaserEntity =
        DataProvider.getGson().fromJson("""{"type":"articleteaser","id":"a1","url":"$url/$path"}""", TeaserEntity::class.java)
}

fun articleItems(activity: ArticleActivity): List<RecyclerItem<*>> {
    val adapter = activity.requireViewById<ViewGroup>(R.id.article_recycler_view)
        .let { (it as androidx.recyclerview.widget.RecyclerView).adapter as ItemRecyclerAdapter }
    return (0 until adapter.itemCount).map { adapter.getItem(it) }
}

fun articlePages(activity: ArticleActivity): List<ArticlePageView> =
    articleItems(activity).filterIsInstance<ArticlePageViewItemView.Item>().map { it.presenter.articlePageView }

fun optionsMenu(activity: ArticleActivity) = viewsOf<Toolbar>(activity.window.decorView).first().menu

fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

inline fun <reified T : View> viewsOf(view: View): List<T> = allViews(view).filterIsInstance<T>()

/**
 * One page of an article as the JSON host delivers it.
 */
fun articlePage(base: String, page: Int, pages: Int, content: String, title: String = "Der Titel", timestamp: Long = 1700000000) = """
    {"id":"4711","url":"$base/politik/a1-$page.json","title":"$title","headline":"Die Schlagzeile $page",
     "overhead":"Politik","ressort":"politik","timestamp":$timestamp,
     "paging":{"pages":[${(1..pages).joinToString { "\"$base/politik/a1-$it.json\"" }}],"current":${page - 1},"count":$pages},
     "content":[$content]}
""".trimIndent()
