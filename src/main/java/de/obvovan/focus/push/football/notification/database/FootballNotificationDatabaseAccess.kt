package de.obvovan.focus.push.football.notification.database

import de.obvovan.focus.data.db.FolDatabaseAccess
import de.obvovan.focus.push.football.notification.FootballNotification

/**
 * The goal alarms received and not yet opened, per match (event id), kept in the app's database.
 */
class FootballNotificationDatabaseAccess {

    fun putNotification(notification: FootballNotification) {
        FolDatabaseAccess.insertSportLiveNotification(notification)
    }

    fun fetchUnpublishedNotifications(eventId: String?): List<FootballNotification> =
        FolDatabaseAccess.getSportLiveNotifications(false, eventId.orEmpty())

    fun deleteNotifications(eventId: String) {
        FolDatabaseAccess.deleteSportLiveNotificationsByEventId(eventId)
    }
}
