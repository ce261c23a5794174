/*
 * Converts a push news notification into its database entity and inserts it through the
 * notification DAO on the IO dispatcher.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.push.news.notification.NewsNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun insertNewsNotification(notification: NewsNotification): Unit = withContext(Dispatchers.IO) {
    val serializerEntity = FolDatabaseAccess.mapNewsNotificationToEntity(notification)
    FolDatabaseAccess.newsNotificationDao.insert(serializerEntity)
}
