/*
 * Checks that showing a Politik article from the local article server raises the Politik page-view
 * count in the counter's shared preferences. It also checks that the ressort deep link clears the
 * count, and that once the Politik topic is subscribed through the push manager, further views
 * leave the count at 0. The steps depend on their order because they all share the one counter
 * object.
 */
package de.obvovan.focus.push.ressort_push_iam

import android.content.SharedPreferences
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.article.ArticleTestServer
import de.obvovan.focus.article.articlePage
import de.obvovan.focus.article.articlePages
import de.obvovan.focus.domain.model.TopicModel
import de.obvovan.focus.sport_live.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Each Politik article shown counts towards the Politik push in-app message while the Politik push
 * is not subscribed; the ressort's deep link resets the count.
 */
@RunWith(AndroidJUnit4::class)
class RessortArticleViewCounterTest {

    private val folder = TemporaryFolder()
    private val server = ArticleTestServer(folder)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(server)

    private val app get() = server.app as FolApplication

    /** The counter is an object: it keeps the preferences of the first application it served. */
    private fun politikCount(): Int {
        // Reads the counter's lazily created preferences through its private delegate field,
        // because the test needs the same instance the counter writes to.
        val field = RessortArticleViewCounter::class.java.getDeclaredField("preferences\$delegate").apply { isAccessible = true }
        // A key that was never written also reads as 0.
        return ((field.get(RessortArticleViewCounter) as Lazy<*>).value as SharedPreferences).getInt("PAGE_VIEW_COUNTER_POLITIK", 0)
    }

    private fun showPolitikArticle() {
        // Each call builds a new activity for the same teaser, so every call is a fresh article
        // view.
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, server.teaser("politik/a1-1.json").getIntent(app)).setup().get()
        // Waits until the first page has content, that is, until the article has loaded.
        waitUntil { articlePages(activity).firstOrNull()?.hasEmptyContent() == false }
    }

    @Test
    fun politikArticlesCountUntilThePolitikPushIsSubscribedAndTheDeepLinkResetsTheCount() {
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, """{"type":"paragraph","text":"Ein Absatz."}"""))
        // Clears any count an earlier test left in the shared object.
        RessortArticleViewCounter.resetCounter("Politik")

        showPolitikArticle()
        // The count is polled rather than asserted, because it may be written after setup returns.
        waitUntil { politikCount() == 1 }
        showPolitikArticle()
        waitUntil { politikCount() == 2 }

        // The deep link's lowercase ressort parameter still has to reset the Politik key.
        RessortArticleViewCounter.resetCounter(Uri.parse("focus://ressort?ressort=politik"))
        assertEquals(0, politikCount())

        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        // Busy-waits on the task so the defaults are in place before the push manager reads them.
        while (!channelIds.isComplete) Thread.sleep(10)
        app.pushNotificationManager.init()
        // Tells the push library which topics exist, so the subscribe call below can match topic
        // id "tp".
        CleverPush.getInstance(app).setChannelTopics(listOf(ChannelTopic("tp", "Politik", "news_push_politics", emptyMap())))
        runBlocking { app.pushNotificationManager.subscribeToTopics(listOf(TopicModel("tp", "news_push_politics", "Politik"))) }
        showPolitikArticle()
        assertEquals(0, politikCount())
    }
}
