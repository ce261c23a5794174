/*
 * Fetches football live notifications from the database on the IO dispatcher, filtered by publish
 * state and optionally by event, and maps each entity to a FootballNotification.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.push.football.notification.FootballNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getSportLiveNotifications(eventId: String, isPublished: Boolean): List<FootballNotification> = withContext(Dispatchers.IO) {
    // An empty event id selects the notifications of all events
    if (eventId.isNotEmpty()) {
        FolDatabaseAccess.sportLiveNotificationDao.getAllByPublishAndEventId(
            publish = isPublished,
            eventId = eventId
        )
    } else {
        FolDatabaseAccess.sportLiveNotificationDao.getAllByPublish(
            publish = isPublished
        )
    }.map {
        // The mapping applies to whichever query branch ran, so both cases return the same
        // notification type.
        FolDatabaseAccess.mapSportLiveNotificationEntityToFootballNotification(it)
    }
}
