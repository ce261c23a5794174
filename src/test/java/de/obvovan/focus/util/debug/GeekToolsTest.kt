/*
 * Tests geek mode as a gate on search submissions. SearchHandler on a bare activity ignores id:
 * queries until GeekTools.setGeek turns the flag on. After that, "id:12345" opens ArticleActivity
 * with the id appended to the article host, and a url: query that is not a URL falls back to
 * MainActivity. The steps depend on order, because the flag changes partway through the test.
 */
package de.obvovan.focus.util.debug

import androidx.appcompat.app.AppCompatActivity
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.search.SearchHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GeekToolsTest {

    @Test
    fun searchQueriesOpenArticlesByIdOnlyForGeeks() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val search = SearchHandler(activity)

        // A query that does not match leaves geek mode off.
        search.onQueryTextSubmit("not the geek code")
        assertFalse(GeekTools.isGeek())
        search.onQueryTextSubmit("id:12345")
        assertNull(shadowOf(activity).nextStartedActivity)

        GeekTools.setGeek(activity, true)
        assertTrue(GeekTools.isGeek())
        assertEquals("A geek you are! \\o/", ShadowToast.getTextOfLatestToast())

        search.onQueryTextSubmit("id:12345")
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)
        assertEquals("https://www.newsportal.example/12345", article.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))

        search.onQueryTextSubmit("url:not a url")
        assertEquals("de.obvovan.focus.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
