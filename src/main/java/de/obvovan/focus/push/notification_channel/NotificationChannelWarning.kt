package de.obvovan.focus.push.notification_channel

/**
 * Tells the user that a function needs the notification channel [channelId], which is switched
 * off; DisabledChannelSnackbar shows [message] with a way into that channel's settings.
 */
data class NotificationChannelWarning(val message: String, val channelId: String)
