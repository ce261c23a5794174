package de.obvovan.focus.settings.common

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import de.obvovan.focus.R
import de.obvovan.focus.push.notification_channel.NotificationChannelWarning
import de.obvovan.focus.push.notification_channel.NotificationChannelsHelper

/**
 * Common snackbar to indicate to the user that the requested functionality can only be used, when
 * the push notification channel of that functionality is active. Instead of a functionality specific
 * type, the passed [notificationChannelWarning] message will be displayed to the user.
 * This snackbar has a [NotificationChannelsHelper.goToNotificationSettings] method as an action
 * to route the user from the currently position directly into the related notification settings
 * with help of [notificationChannelWarning.channelId]
 */
class DisabledChannelSnackbar {

    /**
     * Displays a snackbar to the user with the given [notificationChannelWarning] using
     * the view of [parentViewToShowInto] to display the snackbar
     */
    fun show(
        notificationChannelWarning: NotificationChannelWarning,
        parentViewToShowInto: View?
    ) {
        // Without a parent view the snackbar has nothing to attach to, so the warning is dropped.
        if (parentViewToShowInto == null) return
        // The text view is made multi-line so that long warning messages are not cut to a single
        // line.
        val settingsButton =
            Snackbar.make(parentViewToShowInto, notificationChannelWarning.message, Snackbar.LENGTH_LONG)
        (settingsButton.view.findViewById<TextView>(R.id.snackbar_text))!!.isSingleLine = false
        // The action uses the parent view's context. If that context is not an Activity, the
        // helper adds the new-task flag.
        settingsButton.setAction(R.string.push_notification_settings_action) {
            NotificationChannelsHelper.goToNotificationSettings(
                parentViewToShowInto.context,
                notificationChannelWarning.channelId
            )
        }.show()
    }
}
