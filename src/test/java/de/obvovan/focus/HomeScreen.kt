package de.obvovan.focus

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * For the start runs: points the app's host settings at the stand-in server and reads what the
 * home screen shows.
 */
object HomeScreen {

    private val HOST_KEYS = listOf(
        "pref_key_host_escenic", "pref_key_host_facade", "pref_key_host_aws", "pref_key_host_sport",
        "pref_key_host_products", "pref_key_host_ctf",
    )

    /**
     * The host preferences of the geek host settings, each set to the stand-in's url. Also creates
     * Picasso's provider, which Robolectric doesn't create from the manifest.
     */
    fun pointAppAt(app: FolApplication, url: String) {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        val editor = PreferenceManager.getDefaultSharedPreferences(app).edit()
        HOST_KEYS.forEach { editor.putString(it, url) }
        // The account back end's paths are appended to its host as they are.
        editor.putString("pref_key_host_ugc", "$url/")
        editor.commit()
    }

    /**
     * Runs the main looper in real time (the feeds arrive on Volley's threads) until the condition
     * holds, for at most 20 s.
     */
    fun runLooperUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return true
    }

    fun tabs(activity: Activity): List<String> =
        shownViews(activity).filterIsInstance<TabLayout>().flatMap { tabs ->
            (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it)?.text?.toString() }
        }

    fun selectedTab(activity: Activity): String? =
        shownViews(activity).filterIsInstance<TabLayout>().firstNotNullOfOrNull { tabs ->
            tabs.getTabAt(tabs.selectedTabPosition)?.text?.toString()
        }

    fun retryButton(activity: Activity): View? = shownViews(activity).firstOrNull { it.id == R.id.retry_button }

    /**
     * The teasers on screen as "overhead | headline".
     */
    fun teasers(activity: Activity): List<String> =
        shownViews(activity).filterIsInstance<TextView>().filter { it.id == R.id.teaser_headline }.map { headline ->
            listOfNotNull(
                (headline.parent as? View)?.findViewById<TextView>(R.id.teaser_overhead)?.text?.takeIf { it.isNotBlank() },
                headline.text,
            ).joinToString(" | ")
        }

    private fun shownViews(activity: Activity): List<View> =
        views(activity.window.decorView).filter { it.isShown && it.getGlobalVisibleRect(Rect()) }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
