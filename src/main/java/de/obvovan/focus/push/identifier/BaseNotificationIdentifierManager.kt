package de.obvovan.focus.push.identifier

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

/**
 * The ids of the notifications of one kind that the app has shown, kept in the preferences, so
 * that the app can take them back from the notification shade together.
 */
abstract class BaseNotificationIdentifierManager(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * The preference key under which this kind keeps its ids.
     */
    protected abstract val preferenceKey: String

    private var identifiers: Set<String>
        get() = preferences.getStringSet(preferenceKey, emptySet()) ?: emptySet()
        set(value) = preferences.edit().putStringSet(preferenceKey, value).apply()

    fun addIdentifier(notificationId: Int) {
        identifiers = identifiers + notificationId.toString()
    }

    fun cancelAllNotifications(notificationManagerCompat: NotificationManagerCompat) {
        identifiers.forEach { notificationManagerCompat.cancel(it.toInt()) }
    }

    fun removeAllIdentifiers() {
        identifiers = emptySet()
    }
}
