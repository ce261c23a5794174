package de.obvovan.focus.overview

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.standin.StandInServer
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import java.io.File

/**
 * A test's feed host: the stand-in server with the test's feed files (path -> content) at the
 * app's escenic host setting, which the overview feeds (FocusUrl) are built on.
 */
class HomeFeedServer(private val folder: TemporaryFolder, private val feeds: Map<String, String>) : ExternalResource() {

    lateinit var root: File
        private set
    private var server: StandInServer? = null
    private var port = 0

    override fun before() {
        root = folder.newFolder("feeds")
        feeds.forEach { (path, content) -> write(path, content) }
        start()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("pref_key_host_escenic", server!!.url).commit()
    }

    val url: String
        get() = server!!.url

    override fun after() {
        stop()
    }

    fun write(path: String, content: String) {
        File(root, path).apply { parentFile!!.mkdirs() }.writeText(content)
    }

    fun stop() {
        server?.stop()
        server = null
    }

    /**
     * Starts the server, again on the same port after a stop.
     */
    fun start() {
        server = StandInServer(root, port).start().also { port = it.url.substringAfterLast(':').toInt() }
    }
}

fun launcherIntent(): Intent {
    val context = ApplicationProvider.getApplicationContext<Context>()
    return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
}

/**
 * The view of the overview page MainActivity shows; null while it has none.
 */
fun activePage(activity: MainActivity): View? = activity.mainNavHostFragment!!.overviewPagerFragment!!.getActiveMainFragment()?.view

/**
 * The texts of the shown text views under the view.
 */
fun View.shownTexts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/**
 * A teaser of a test feed.
 */
fun teaserJson(id: String, headline: String, ressortList: List<String> = emptyList(), type: String = "articleteaser", overhead: String? = null) =
    """{"type": "$type", "id": "$id", "url": "https://www.newsportal.example/a/$id.html", "headline": "$headline", ${overhead?.let { "\"overhead\": \"$it\"," }.orEmpty()}
       "ressortList": [${ressortList.joinToString { "\"$it\"" }}]}"""

/**
 * A finger pulling the list of a swipe-refresh layout down from its top, as a swipe to refresh
 * does. The layout then animates its spinner into place and calls its listener when that view
 * animation ends, at a frame Robolectric never draws: the animation's end is handed to the
 * spinner here.
 */
fun swipeDown(swipeRefreshLayout: ViewGroup) {
    val list = swipeRefreshLayout.findViewById<View>(R.id.list_view_container)!!
    val location = IntArray(2).also { list.getLocationInWindow(it) }
    val x = location[0] + list.width / 2f
    val y = location[1] + 10f
    val downTime = SystemClock.uptimeMillis()
    fun send(action: Int, dy: Float) =
        list.rootView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y + dy, 0))
    send(MotionEvent.ACTION_DOWN, 0f)
    (1..10).forEach { send(MotionEvent.ACTION_MOVE, it * 60f) }
    send(MotionEvent.ACTION_UP, 600f)
    check((swipeRefreshLayout as SwipeRefreshLayout).isRefreshing) { "the swipe did not start a refresh" }
    val spinner = (0 until swipeRefreshLayout.childCount).map { swipeRefreshLayout.getChildAt(it) }.first { it !== list }
    View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
}
