/*
 * A settings entry that is shown only on Oreo and above and sends the user to the system
 * notification settings when clicked. The init block fixes its key, title, summary and icon. The
 * click handler then chooses a channel id from that key.
 */
package de.obvovan.focus.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import de.obvovan.focus.R
import de.obvovan.focus.push.notification_channel.NotificationChannelManager
import de.obvovan.focus.push.notification_channel.NotificationChannelsHelper
import de.obvovan.focus.util.Utils

/**
 * [Preference] to open the notification channel settings of the device
 */
class NotificationChannelPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs), Preference.OnPreferenceClickListener {

    init {
        onPreferenceClickListener = this
        isVisible = Utils.isOreoOrAbove()
        key = context.getString(R.string.prefs_push_notifications_key)
        title = context.getString(R.string.prefs_push_notifications_settings_title)
        summary = context.getString(R.string.prefs_push_notifications_settings_summary)
        setIcon(R.drawable.ic_vibration_24dp)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Only the football channel key maps to a channel. Any other key, including the one set in
        // init, passes an id that matches none of the helper's channels, so the app-wide page
        // opens.
        NotificationChannelsHelper.goToNotificationSettings(context, channelId = when (preference.key) {
            context.getString(R.string.prefs_football_push_notification_channel_key) -> NotificationChannelManager.FOOTBALL_ALARM_CHANNEL_ID
            else -> ""
        })
        return true
    }
}
