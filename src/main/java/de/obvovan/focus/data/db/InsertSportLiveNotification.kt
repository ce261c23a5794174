/*
 * Stores one football notification as a sport-live database row, synchronously for the caller.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.push.football.notification.FootballNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun insertSportLiveNotification(
    notification: FootballNotification
) {
    // runBlocking holds the calling thread until the IO-dispatched insert returns, so the row is
    // written when this function returns.
    runBlocking {
        withContext(Dispatchers.IO) {
            FolDatabaseAccess.sportLiveNotificationDao.insert(
                FolDatabaseAccess.mapFootballNotificationToSportLiveNotificationEntity(notification)
            )
        }
    }
}
