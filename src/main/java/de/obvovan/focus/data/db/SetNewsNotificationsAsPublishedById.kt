/*
 * Sets the published flag on every stored news notification whose id is given, blocking the caller
 * until done.
 */
package de.obvovan.focus.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun setNewsNotificationsAsPublishedById(ids: Collection<String>, published: Boolean) {
    runBlocking {
        withContext(Dispatchers.IO) {
            // toList turns any Collection, such as a Set, into the list passed on.
            FolDatabaseAccess.newsNotificationDao.updateAllPublishedById(ids.toList(), published)
        }
    }
}
