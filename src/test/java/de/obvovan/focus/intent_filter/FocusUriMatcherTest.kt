/*
 * Pins down the code that FocusUriMatcher gives each kind of app link and site link, plus the
 * helper checks built on those codes. The expected codes sit in a linked map and the whole map is
 * compared at once. Every wrong code therefore shows in one failure, in the listed order.
 */
package de.obvovan.focus.intent_filter

import android.content.UriMatcher
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FocusUriMatcherTest {
    /**
     * FocusUriMatcher is used through its shared instance.
     */
    private val matcher = FocusUriMatcher.getInstance()

    @Test
    fun eachKindOfLinkGetsItsOwnCode() {
        // Covers the app's own scheme and the site's host, plus a foreign host and an unknown app
        // route, both of which must give NO_MATCH.
        val expected = linkedMapOf(
            "fol://overview/politik" to 100,
            "fol://article/4711" to 200,
            "https://www.newsportal.example/politik/ein-titel_id_4711.html" to 201,
            "https://m.newsportal.example/4711" to 202,
            "https://www.newsportal.example/service/agb.pdf" to 203,
            "https://www.newsportal.example/politik/ein-titel_3fGh7Kp.html" to 204,
            "https://www.newsportal.example/a/3fGh7Kp" to 205,
            "fol://viewpager/de.obvovan.focus.MainActivity?pos=1" to 300,
            "https://www.newsportal.example/suche/treffer.php" to 400,
            "https://www.newsportal.example/intern/impressum/" to 500,
            "fol://football/bundesliga/table" to 600,
            "https://www.newsportal.example/politik/" to 700,
            "https://www.newsportal.example/politik/ausland/" to 701,
            "fol://news-push?subscribe=sport" to 800,
            "fol://story?g=12" to 1000,
            "fol://ressort-push-reset?ressort=politik" to 1200,
            "https://www.elsewhere.example/politik/" to UriMatcher.NO_MATCH,
            "fol://unknown/x" to UriMatcher.NO_MATCH,
        )
        // associateWith keeps the key order of expected, so the two maps print in the same order
        // on failure.
        val actual = expected.keys.associateWith { matcher.match(Uri.parse(it)) }
        assertEquals(expected, actual)
    }

    @Test
    fun ctfAndArticleWebChecksFollowTheCodes() {
        // An article page ending in a letter-and-digit id counts as CTF, while one ending in _id_
        // and a number does not.
        assertTrue(FocusUriMatcher.isCtfArticle(Uri.parse("https://www.newsportal.example/x/titel_3fGh7Kp.html")))
        assertFalse(FocusUriMatcher.isCtfArticle(Uri.parse("https://www.newsportal.example/x/titel_id_12.html")))
        // The numeric-id article code 201 counts as an article web URL, and the CTF article code
        // 204 does not.
        assertTrue(matcher.isArticleWebUrl(201))
        assertFalse(matcher.isArticleWebUrl(204))
        // A channelizer link built for a ressort name matches the overview route's code, 100.
        assertEquals(100, matcher.match(FocusUriMatcher.buildChannelizerDeepLinkUri("reisewelt")))
    }
}
