/*
 * Builds one notification per match from the event just received and all stored, unopened events
 * of that match. Title and text come from the newest event, and the expanded inbox lists every
 * stored event. A tap goes through FootballNotificationDelegationIntentService, which clears the
 * match's stored events before opening its ticker. The pending intent's request code is the event
 * id's hash, the same value FootballPushPublisher uses as the notification id, so each later alarm
 * of a match replaces both.
 */
package de.obvovan.focus.push.builder

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import de.obvovan.focus.R
import de.obvovan.focus.push.football.notification.FootballNotification
import de.obvovan.focus.push.football.notification.FootballNotificationDelegationIntentService
import de.obvovan.focus.push.notification_channel.NotificationChannelManager

/**
 * Shapes a goal alarm: one notification per match on the football channel, listing every event of
 * the match that was not opened yet (newest first); a tap opens the match's live ticker.
 */
class SportPushNotificationExtender(
    private val context: Context,
    private val notification: FootballNotification,
    private val unpublishedNotifications: List<FootballNotification>,
) : NotificationCompat.Extender {

    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val channel = NotificationChannelManager.Builder(context).createFootballAlarmNotificationChannel()
        val inboxStyle = NotificationCompat.InboxStyle().setBigContentTitle(notification.title)
        // sortedByDescending sorts a new list, so the caller's list is left as it is. Events
        // without a timestamp carry -1 and sort to the bottom. An event without a sub-title shows
        // its title instead.
        unpublishedNotifications.sortedByDescending { it.serverTimestampMillis }
            .forEach { inboxStyle.addLine(it.subTitle ?: it.title) }
        // With a single event the summary line stays off and the inbox shows just that event's
        // line; with three events it reads the summary string with 3.
        if (unpublishedNotifications.size > 1) {
            inboxStyle.setSummaryText(
                context.getString(R.string.football_push_notification_summary, unpublishedNotifications.size)
            )
        }
        // FLAG_UPDATE_CURRENT with the match's hash as request code refreshes the extras of the
        // one pending intent each match has. The high priority matters on devices without
        // channels; on newer ones the channel's importance rules.
        return builder.setChannelId(channel.channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(notification.title)
            .setContentText(notification.subTitle)
            .setStyle(inboxStyle)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getService(
                    context,
                    notification.eventId.hashCode(),
                    FootballNotificationDelegationIntentService.createIntent(context, notification),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
    }
}
