/*
 * Walks through the My News screen with three stored pushes. MainActivity is opened with the My
 * News intent and switched to the pushes page. A push is then made a favorite, a favorite and a
 * push are deleted and restored with undo, and a push is opened. Finally the pushes are filtered,
 * deleted all at once and restored. Each step checks the rows and, where it writes, the databases.
 * idle runs the main looper after every action. headlines forces a layout so the RecyclerView has
 * rows to read, and row and undo find their views in the laid-out tree that findAll flattens.
 */
package de.obvovan.focus.my_news

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.snackbar.Snackbar
import de.obvovan.focus.MainActivity
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess
import de.obvovan.focus.push.news.notification.NewsNotificationFactory
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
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
class MyNewsPagerFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Not a rule on its own; the chain below orders it.
     */
    private val folder = TemporaryFolder()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(NewsServer(folder, mapOf("index.json" to "{}")))

    /**
     * Builds a push from a data map. server_timestamp grows with id, so push 3 is the newest and
     * push 1 the oldest.
     */
    private fun push(id: Int, headline: String) = NewsNotificationFactory().createNotification(
        mapOf(
            "article_id" to id.toString(),
            "overhead" to "Politik",
            "headline" to headline,
            "url" to "https://www.newsportal.example/politik/a_id_$id.html",
            "ressort" to "politik",
            "server_timestamp" to (1_700_000_000L + id).toString(),
        )
    )

    @Test
    fun myNewsListsFavoritesAndPushesThatAreOpenedDeletedWithUndoFilteredAndAllDeleted() {
        // Stored before the activity starts, so the pushes page loads all three.
        NewsNotificationDatabaseAccess(app).apply {
            putNotification(push(1, "Wahl in Berlin"))
            putNotification(push(2, "Sturm an der Küste"))
            putNotification(push(3, "Kometen im Herbst"))
        }
        // The article's star menu opens My News this way.
        val activity = Robolectric.buildActivity(MainActivity::class.java, IntentUtils.createMyNewsIntent(app)).setup().visible().get()
        idle()
        val myNews = activity.mainNavHostFragment!!.currentVisibleFragment as MyNewsPagerFragment
        // Index 1 is the pushes page; index 0 is the favorites page, as the end of the test shows.
        myNews.selectPageIndex(1)
        idle()
        val pushes = myNews.childFragmentManager.fragments.filterIsInstance<MyNewsNotificationFragment>().single().recyclerView
        // Newest first: 1_700_000_003 (Kometen), then …002 (Sturm), then …001 (Wahl).
        assertEquals(listOf("Kometen im Herbst", "Sturm an der Küste", "Wahl in Berlin"), headlines(pushes))

        // A push kept as a favorite moves to the favorites list.
        row(pushes, "Kometen im Herbst").findViewById<View>(R.id.my_news_teaser_favor)!!.performClick()
        idle()
        val favorites = myNews.childFragmentManager.fragments.filterIsInstance<MyNewsFavoriteFragment>().single().recyclerView
        assertEquals(listOf("Kometen im Herbst"), headlines(favorites))
        // The favored push is expected to leave the pushes list as well.
        assertEquals(listOf("Sturm an der Küste", "Wahl in Berlin"), headlines(pushes))

        // A favorite deleted and restored is written back.
        row(favorites, "Kometen im Herbst").findViewById<View>(R.id.my_news_teaser_delete)!!.performClick()
        idle()
        // The favorite is expected to be removed from the database at the tap, before any undo.
        assertEquals(emptyList<String>(), FavoriteDatabaseAccess(app).fetchAllFavorites().map { it.articleId })
        undo(activity)
        assertEquals(listOf("Kometen im Herbst"), headlines(favorites))
        // Undo writes the favorite back under article id "3", the id of the push it came from.
        assertEquals(listOf("3"), FavoriteDatabaseAccess(app).fetchAllFavorites().map { it.articleId })

        row(pushes, "Wahl in Berlin").findViewById<View>(R.id.my_news_teaser_delete)!!.performClick()
        idle()
        // Wahl was the last row, so only Sturm is left until undo.
        assertEquals(listOf("Sturm an der Küste"), headlines(pushes))
        undo(activity)
        // Undo puts Wahl back in its old place, after Sturm.
        assertEquals(listOf("Sturm an der Küste", "Wahl in Berlin"), headlines(pushes))

        row(pushes, "Sturm an der Küste").performClick()
        // Reads the intent that the row's click started on the application.
        assertEquals("https://www.newsportal.example/politik/a_id_2.html",
            shadowOf(app).nextStartedActivity.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))

        activity.findViewById<View>(R.id.menu_filter)!!.performClick()
        idle()
        // The SearchView exists only after the filter item is tapped; single() requires exactly
        // one.
        val filter = findAll(activity.window.decorView).filterIsInstance<SearchView>().single()
        // submit is false, so the list is expected to filter on the typed text alone; the
        // lowercase "berlin" still matches "Wahl in Berlin".
        filter.setQuery("berlin", false)
        idle()
        assertEquals(listOf("Wahl in Berlin"), headlines(pushes))
        // An empty query is expected to bring back all rows before delete-all is tried.
        filter.setQuery("", false)
        idle()

        activity.findViewById<View>(R.id.my_news_delete_all_button)!!.performClick()
        idle()
        assertEquals(emptyList<String>(), headlines(pushes))
        // Delete-all is expected to empty the notification table right away, not when the snackbar
        // closes.
        assertEquals(emptyList<Any>(), NewsNotificationDatabaseAccess(app).fetchAllNotifications())
        undo(activity)
        assertEquals(listOf("Sturm an der Küste", "Wahl in Berlin"), headlines(pushes))

        // Back on the favorites, the pushes' delete-all button goes.
        myNews.selectPageIndex(0)
        idle()
        // isShown is false once the button or any of its parents is not visible.
        assertFalse(activity.findViewById<View>(R.id.my_news_delete_all_button)!!.isShown)
    }

    private fun undo(activity: MainActivity) {
        // The last SnackbarLayout found is taken as the newest snackbar, the one for the latest
        // delete.
        val snackbar = findAll(activity.window.decorView).filterIsInstance<Snackbar.SnackbarLayout>().last()
        findAll(snackbar).filterIsInstance<TextView>().first { it.text.toString() == activity.getString(R.string.my_news_undo) }.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun headlines(list: RecyclerView): List<String> {
        // A RecyclerView only creates rows during layout, so a fixed 1080×1920 pass builds rows
        // for the current data first. Rows that would fall below 1920 px are not read. mapNotNull
        // skips children without a headline view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.my_news_teaser_headline)?.text?.toString() }
    }

    /**
     * Uses the rows from the last layout pass, so headlines() must have run after the latest
     * change. first throws if no row has the headline.
     */
    private fun row(list: RecyclerView, headline: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.my_news_teaser_headline)?.text?.toString() == headline }

    /**
     * Pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()
}
