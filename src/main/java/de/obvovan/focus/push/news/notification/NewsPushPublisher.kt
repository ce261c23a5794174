/*
 * Turns a push's data map into a NewsNotification with NewsNotificationFactory and passes valid
 * ones to publish. publish stores the entry in NewsNotificationDatabaseAccess and trims the
 * history, then posts the article notification and the group summary, and then records both ids
 * with NewsNotificationIdentifierManager. The history write comes before posting, so the entry is
 * kept even when posting fails for lack of permission. The summary's id, 1, is also its
 * PendingIntent request code. The test path builds a fixed notification and runs publish on a
 * background coroutine.
 */
package de.obvovan.focus.push.news.notification

import android.app.PendingIntent
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.PushType
import de.obvovan.focus.push.builder.NewsPushNotificationBuilderExtender
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.push.notification_channel.NotificationChannelManager
import de.obvovan.focus.util.LogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Publishes a news push: keeps it in the push history (the 20 newest) and shows it as a
 * notification whose tap opens the article; all news notifications are stacked under a summary
 * that opens My News' push tab.
 */
open class NewsPushPublisher {

    /**
     * Open so a subclass can report another push type; this class answers ARTICLE_NEWS_PUSH.
     */
    open fun getPushType(): PushType = PushType.ARTICLE_NEWS_PUSH

    /**
     * A push whose data make no valid notification (no id, url or headline) is dropped.
     */
    open fun publishAsNotification(context: Context, newsPushMessageMap: Map<String, String>) {
        val notification = NewsNotificationFactory().createNotification(newsPushMessageMap)
        if (notification.isValid) {
            publish(notification)
        } else {
            Log.w(LogUtils.getLogTag(this, "publishAsNotification"), "Invalid news push dropped: $newsPushMessageMap")
        }
    }

    fun publish(notification: NewsNotification) {
        val context = FolApplication.instance.applicationContext
        val databaseAccess = NewsNotificationDatabaseAccess(context)
        databaseAccess.putNotification(notification)
        databaseAccess.deleteIfMoreThanTwenty()

        // Equal article ids hash to the same value, so a second push for the same article replaces
        // its notification instead of adding one.
        val notificationId = notification.articleId.hashCode()
        // The server time is in seconds and the notification wants milliseconds: 90 s becomes
        // 90000 ms.
        val builder = NotificationCompat.Builder(context, NotificationChannelManager.RESSORTS_CHANNEL_ID)
            .setWhen(notification.serverTimestampInSeconds * 1000)
            .extend(
                NewsPushNotificationBuilderExtender(
                    context,
                    notification.overhead,
                    notification.headline,
                    notification.ressort,
                    notification.isBreakingNews,
                    notification,
                )
            )
        // Registers the ressorts channel before either notify call; the article builder names the
        // same channel id, so this call also makes sure that channel exists when the article is
        // posted.
        val summaryChannel = NotificationChannelManager.Builder(context).createRessortsNotificationChannel()
        val summary = NotificationCompat.Builder(context, summaryChannel.channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(context.getString(R.string.news_push_notification_summary_title))
            .setGroup(NewsPushNotificationBuilderExtender.NEWS_NOTIFICATION_GROUP)
            .setGroupSummary(true)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    SUMMARY_NOTIFICATION_ID,
                    NewsNotificationDelegationActivity.createOpenPushTabIntent(context),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        // notify throws SecurityException when the notification permission is not granted; the ids
        // are then not recorded, though the history row is already stored.
        try {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
            NotificationManagerCompat.from(context).notify(SUMMARY_NOTIFICATION_ID, summary.build())
            // Ids are recorded only after both notifications were posted.
            NewsNotificationIdentifierManager(context).apply {
                addIdentifier(notificationId)
                addIdentifier(SUMMARY_NOTIFICATION_ID)
            }
        } catch (e: SecurityException) {
            Log.w(LogUtils.getLogTag(this, "publish"), "Notification permission missing", e)
        }
    }

    /**
     * Publishes a breaking news push on a test article (geek tools).
     */
    @JvmOverloads
    fun publishArticleFakeNotification(context: Context = FolApplication.instance) {
        val notification = NewsNotificationFactory().createFakeNotification()
        // The toast is shown on the calling thread before publish starts; GlobalScope.launch
        // without a dispatcher runs publish on Dispatchers.Default, so the database work stays off
        // that thread.
        Toast.makeText(context, R.string.settings_send_test_push_message, Toast.LENGTH_SHORT).show()
        GlobalScope.launch {
            publish(notification)
        }
    }

    companion object {
        private const val SUMMARY_NOTIFICATION_ID = 1
    }
}
