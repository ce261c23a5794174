package de.obvovan.focus.push.builder

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import de.obvovan.focus.R
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity
import de.obvovan.focus.push.notification_channel.NotificationChannelManager
import de.obvovan.focus.resource.Ressorts

/**
 * Shapes a news push's notification: breaking news on its own loud channel, every other news on
 * the ressorts channel with the ressort's name under the title, the whole text when expanded.
 * All news notifications form one group. A tap on a valid [notification] opens its article through
 * NewsNotificationDelegationActivity.
 */
class NewsPushNotificationBuilderExtender(
    private val context: Context,
    private val title: String?,
    private val text: String?,
    private val ressort: Ressorts?,
    private val isBreakingNews: Boolean,
    private val notification: NewsNotification? = null,
) : NotificationCompat.Extender {

    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val channelBuilder = NotificationChannelManager.Builder(context)
        val channel = if (isBreakingNews) {
            channelBuilder.createBreakingNewsNotificationChannel()
        } else {
            channelBuilder.createRessortsNotificationChannel()
        }
        builder.setChannelId(channel.channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text))
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setGroup(NEWS_NOTIFICATION_GROUP)
            .setAutoCancel(true)
        if (isBreakingNews) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        } else if (ressort != null && ressort.isRealRessort) {
            builder.setSubText(ressort.ressortName)
        }
        if (notification?.isValid == true) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    notification.articleId.hashCode(),
                    NewsNotificationDelegationActivity.createIntent(context, notification),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        }
        return builder
    }

    companion object {
        const val NEWS_NOTIFICATION_GROUP = "de.obvovan.focus.NEWS_PUSH"
    }
}
