/*
 * Feeds news pushes into the app's FCM service and Huawei dispatcher under Robolectric and follows
 * each to the shown notification, the news notification database and the activities its tap
 * starts. newsPush builds the data map both services receive. openArticleByTap replays the tap
 * chain: the notification's pending intent starts NewsNotificationDelegationActivity, which starts
 * MainActivity, which starts ArticleActivity with the article URL. The third test stacks two
 * pushes and follows the group summary to MyNewsActivity's push tab, laying out its list to read
 * the headlines.
 */
package de.obvovan.focus.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.my_news.MyNewsActivity
import de.obvovan.focus.my_news.MyNewsNotificationFragment
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.push.notification_channel.NotificationChannelManager
import de.obvovan.focus.push.service_dispatcher.PushNotificationServiceDispatcher
import de.obvovan.focus.push.service_dispatcher.service.FcmMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A news push handed to the app's push services (FCM, and Huawei's through CleverPush) becomes a
 * notification on its channel, lands in the push history, and its tap opens the article through
 * MainActivity, whose start keeps the channel.
 */
@RunWith(RobolectricTestRunner::class)
class PushReceivingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)

    /**
     * breakingNews picks the channel: false leads to the ressorts channel and true to the breaking
     * news channel, as the first two tests assert.
     */
    private fun newsPush(id: String, breakingNews: Boolean) = mapOf(
        "push_type" to "article_news_push",
        "article_id" to id,
        "overhead" to "Wahl",
        "headline" to "Ergebnis $id",
        "url" to "https://www.newsportal.example/politik/wahl_id_$id.html",
        "ressort" to "Politik",
        "breaking_news" to breakingNews.toString(),
    )

    @Test
    fun newsPushToFcmServiceShowsNotificationWhoseTapOpensTheArticle() {
        // The service is only created; onMessageReceived is then called directly with a built
        // message.
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(newsPush("4711", breakingNews = false)).build()
        )

        // A news notification can come with a group summary, so the summary is filtered out before
        // asking for exactly one.
        val notification = shadowOf(notificationManager).allNotifications.single { !it.isGroupSummary() }
        assertEquals(NotificationChannelManager.RESSORTS_CHANNEL_ID, notification.channelId)
        assertEquals("Ergebnis 4711", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The push is stored as unpublished when shown; after the tap the same row reads as read.
        assertEquals(listOf("4711"), NewsNotificationDatabaseAccess(context).fetchUnpublishedNotifications().map { it.articleId })

        openArticleByTap(notification, "https://www.newsportal.example/politik/wahl_id_4711.html")
        assertTrue(NewsNotificationDatabaseAccess(context).fetchNotification("4711")!!.read)
    }

    @Test
    fun newsPushToHuaweiDispatcherTakesTheCleverPushExtensionToTheSameNotification() {
        val dispatcher = Robolectric.buildService(PushNotificationServiceDispatcher::class.java).create().get()
        // The Huawei RemoteMessage is built straight from a data map: the news fields plus title
        // and text.
        dispatcher.onMessageReceived(
            com.huawei.hms.push.RemoteMessage(newsPush("815", breakingNews = true) + mapOf("title" to "Eilmeldung", "text" to "Ergebnis 815"))
        )

        // No filter is applied here because this single breaking push is expected to post exactly
        // one notification and no summary.
        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals(NotificationChannelManager.BREAKING_NEWS_CHANNEL_ID, notification.channelId)
        assertEquals(listOf("815"), NewsNotificationDatabaseAccess(context).fetchAllNotifications().map { it.articleId })

        openArticleByTap(notification, "https://www.newsportal.example/politik/wahl_id_815.html")
    }

    @Test
    fun stackedNewsPushesSummaryTapOpensMyNewsOnThePushTabListingThem() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // Two pushes on the same channel form a stack, so a group summary is posted next to them.
        listOf("1", "2").forEach { service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(newsPush(it, breakingNews = false)).build()) }

        val summary = shadowOf(notificationManager).allNotifications.single { it.isGroupSummary() }
        // The saved intent is what the summary's tap would send. Creating the delegation activity
        // is enough because it forwards during create.
        val delegation = Robolectric.buildActivity(NewsNotificationDelegationActivity::class.java, shadowOf(summary.contentIntent).savedIntent).create().get()
        val myNewsIntent = shadowOf(delegation).nextStartedActivity
        assertEquals(MyNewsActivity::class.java.name, myNewsIntent.component?.className)

        val myNews = Robolectric.buildActivity(MyNewsActivity::class.java, myNewsIntent).setup().visible().get()
        // Idling runs pending fragment transactions so the push tab's fragment is attached before
        // it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        val pushes = fragments(myNews.supportFragmentManager).filterIsInstance<MyNewsNotificationFragment>().single()
        assertTrue(pushes.isVisible)
        val list = pushes.recyclerView
        // RecyclerView creates child views only after measure and layout. 1080 by 1920 gives room
        // for both rows, and the headlines are sorted because their order is not asserted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Ergebnis 1", "Ergebnis 2"),
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.my_news_teaser_headline)?.text?.toString() }.sorted())
    }

    /**
     * Depth-first walk that includes every fragment nested in child managers, since the push tab
     * may sit inside another fragment.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Infix and binds tighter than !=, so this tests only the group summary bit.
     */
    private fun Notification.isGroupSummary() = flags and Notification.FLAG_GROUP_SUMMARY != 0

    private fun openArticleByTap(notification: Notification, articleUrl: String) {
        val tapIntent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NewsNotificationDelegationActivity::class.java.name, tapIntent.component?.className)

        val delegation = Robolectric.buildActivity(NewsNotificationDelegationActivity::class.java, tapIntent).create().get()
        val mainIntent = shadowOf(delegation).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component?.className)

        // use closes the activity controller after the block.
        Robolectric.buildActivity(MainActivity::class.java, mainIntent).create().use { main ->
            val articleIntent = generateSequence { shadowOf(main.get()).nextStartedActivity }
                .first { it.component?.className == ArticleActivity::class.java.name }
            assertEquals(articleUrl, articleIntent.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))
            assertEquals(Intent.ACTION_VIEW, articleIntent.action)
        }
        // The app's start (MainActivity inits the push manager) keeps the channel and the user's choices on it.
        assertNotNull(notificationManager!!.getNotificationChannel(notification.channelId))
    }
}
