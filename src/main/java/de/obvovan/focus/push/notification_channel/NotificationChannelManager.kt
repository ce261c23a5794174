/*
 * Each create method of Builder passes a fixed channel id, name and description strings and an
 * importance to create. create registers the channel through NotificationManagerCompat and wraps
 * the id. The private constructor leaves Builder as the only way to get an instance. Calling a
 * create method again for an existing channel updates its name and description, while Android
 * keeps the importance the user set.
 */
package de.obvovan.focus.push.notification_channel

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R

/**
 * One notification channel of the app, created (or updated) by its [Builder]. Its id is the one
 * the notifications posted on it name, and the one the system's channel settings open with
 * (see [NotificationChannelsHelper.goToNotificationSettings]).
 */
class NotificationChannelManager private constructor(val channelId: String) {

    class Builder @JvmOverloads constructor(context: Context = FolApplication.instance) {
        /**
         * The application context keeps the builder from holding on to an activity.
         */
        private val context: Context = context.applicationContext

        /**
         * High importance lets breaking news and football alarms appear as heads-up notifications;
         * UGC uploads on low importance make no sound.
         */
        fun createBreakingNewsNotificationChannel() =
            create(BREAKING_NEWS_CHANNEL_ID, R.string.notification_channel_name_breaking_news, R.string.notification_channel_desc_breaking_news, NotificationManagerCompat.IMPORTANCE_HIGH)

        fun createRessortsNotificationChannel() =
            create(RESSORTS_CHANNEL_ID, R.string.notification_channel_name_ressorts, R.string.notification_channel_desc_ressorts, NotificationManagerCompat.IMPORTANCE_DEFAULT)

        fun createFootballAlarmNotificationChannel() =
            create(FOOTBALL_ALARM_CHANNEL_ID, R.string.notification_channel_name_football_alarm, R.string.notification_channel_desc_football_alarm, NotificationManagerCompat.IMPORTANCE_HIGH)

        fun createUgcNotificationChannel() =
            create(UGC_CHANNEL_ID, R.string.notification_channel_name_ugc, R.string.notification_channel_desc_ugc, NotificationManagerCompat.IMPORTANCE_LOW)

        /**
         * Below Android 8 there are no channels: only the id is handed on.
         */
        private fun create(channelId: String, @StringRes nameResId: Int, @StringRes descriptionResId: Int, importance: Int): NotificationChannelManager {
            NotificationManagerCompat.from(context).createNotificationChannel(
                NotificationChannelCompat.Builder(channelId, importance)
                    .setName(context.getString(nameResId))
                    .setDescription(context.getString(descriptionResId))
                    .build()
            )
            return NotificationChannelManager(channelId)
        }
    }

    companion object {
        /**
         * Once a channel exists on a device its id is fixed: a new id makes a new channel and
         * leaves the old one, with the user's settings, in place.
         */
        const val BREAKING_NEWS_CHANNEL_ID = "breaking_news_push"
        const val RESSORTS_CHANNEL_ID = "ressorts_push"
        const val FOOTBALL_ALARM_CHANNEL_ID = "football_alarm_push"
        const val UGC_CHANNEL_ID = "ugc_upload"
    }
}
