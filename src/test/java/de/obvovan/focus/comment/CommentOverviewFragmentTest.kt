package de.obvovan.focus.comment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommentOverviewFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val folder = TemporaryFolder()

    private fun comment(n: Int) = """{"title":"Kommentar $n","body":"Text $n","created":"0$n.12.2026","article_id":"${100 + n}"}"""

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(
        NewsServer(
            folder, mapOf(
                "api/user/comments/userid/u1?page=1&pageSize=21" to """{"numFound":3,"result":[${comment(1)},${comment(2)}]}""",
                "api/user/comments/userid/u1?page=2&pageSize=21" to """{"numFound":3,"result":[${comment(3)}]}""",
            )
        )
    )

    /** The signed-in user's comments screen; the login is the one the app keeps from a sign-in. */
    private fun showComments(): RecyclerView {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.prefs_key_ugc_user_id), "u1")
            .putString(app.getString(R.string.prefs_key_ugc_auth_token), "token-1")
            .commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CommentOverviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
    }

    private fun cards(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun commentsArrivePageByPageAndATapOpensTheCommentedArticle() {
        val list = showComments()
        // The second page is asked for when the end of the first comes into view.
        waitUntil { cards(list).filterIsInstance<CommentView>().size == 3 }
        val comments = cards(list).filterIsInstance<CommentView>()
        assertEquals(listOf("Kommentar 1", "Kommentar 2", "Kommentar 3"), comments.map { it.findViewById<TextView>(R.id.cttitle)!!.text.toString() })

        comments[1].performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, article.component?.className)
        assertEquals("https://www.newsportal.example/102", article.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))
    }
}
