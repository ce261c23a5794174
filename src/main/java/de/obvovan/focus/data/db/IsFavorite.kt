/*
 * Checks synchronously whether a news id is stored as a favorite.
 */
package de.obvovan.focus.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun isFavorite(id: String): Boolean {
    return runBlocking {
        withContext(Dispatchers.IO) {
            // A null lookup result means there is no favorite row for that id.
            FolDatabaseAccess.favoriteNewsDao.getFavoriteNewsById(id) != null
        }
    }
}
