/*
 * Publishes local-news push notifications. An incoming message map is turned into a notification
 * by the factory. It is shown only when local push is enabled, the notification is valid, and the
 * message's location_place_id is subscribed. A fake local notification can also be published on
 * demand for testing: a toast is shown first, then the publish call runs in a coroutine.
 */
package de.obvovan.focus.push.regio

import android.app.Application
import android.content.Context
import android.widget.Toast
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.push.PushProvider
import de.obvovan.focus.push.PushType
import de.obvovan.focus.push.news.notification.NewsNotificationFactory
import de.obvovan.focus.push.news.notification.NewsPushPublisher
import de.obvovan.focus.push.news.notification.NewsNotification
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewsPushLocalPublisher : NewsPushPublisher() {
    /**
     * Application context used only for the test toast; publishAsNotification gets its own context
     * parameter instead.
     */
    private val context: Application = FolApplication.instance
    private val newsNotificationFactory: NewsNotificationFactory = NewsNotificationFactory()

    override fun getPushType(): PushType {
        return PushType.ARTICLE_NEWS_PUSH_LOCAL
    }

    override fun publishAsNotification(context: Context, newsPushMessageMap: Map<String, String>) {
        val newsPushLocalSubscriptionProvider = PushProvider.getInstance().newsPushLocalSubscriptionProvider
        val notification = newsNotificationFactory.createNotification(newsPushMessageMap)
        // Null when the message map has no location_place_id key, and that null is passed on to
        // the subscription check.
        val newsLocationPlaceId = newsPushMessageMap["location_place_id"]

        val newsPushLocalEnabled = newsPushLocalSubscriptionProvider.isEnabled
        val isPlaceIdSubscribed = newsPushLocalSubscriptionProvider.isPlaceIdSubscribed(newsLocationPlaceId)
        // All three conditions must hold, so a valid notification for an unsubscribed place is
        // dropped silently.
        val hasPublish = newsPushLocalEnabled && notification.isValid && isPlaceIdSubscribed

        if (hasPublish) publish(notification)
    }

    /**
     * Publish fake data for local push test
     * */
    fun publishLocalArticleFakeNotification() {
        val notification:NewsNotification = newsNotificationFactory.createFakeLocalNotification()

        Toast.makeText(context, R.string.settings_send_local_test_push_message, Toast.LENGTH_SHORT).show()

        // GlobalScope is not tied to any lifecycle, so this method returns before publishing
        // finishes.
        GlobalScope.launch {
            publish(notification)
        }
    }
}
