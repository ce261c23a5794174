/*
 * Opens the system notification settings for this app. The three known channel ids get their
 * channel-specific page, and any other id gets the app-wide page. The package extra is added in
 * both cases.
 */
package de.obvovan.focus.push.notification_channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import de.obvovan.focus.util.IntentUtils

/**
 * Helper for the app's notification channels
 */
object NotificationChannelsHelper {

    /**
     * Open the android native notification settings
     */
    fun goToNotificationSettings(context: Context, channelId: String) {
        val intent = when (channelId) {
            NotificationChannelManager.BREAKING_NEWS_CHANNEL_ID, NotificationChannelManager.RESSORTS_CHANNEL_ID, NotificationChannelManager.FOOTBALL_ALARM_CHANNEL_ID -> {
                Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
            else -> {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            }
        }.apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        // Starting an activity from a non-Activity context needs the new-task flag. An Activity
        // context starts it within its own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        IntentUtils.startActivity(context, intent)
    }
}
