/*
 * Loads a favorite by id on the IO dispatcher, returning null when no stored row matches.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.Favorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getFavorite(id: String): Favorite? = withContext(Dispatchers.IO) {
    FolDatabaseAccess.favoriteNewsDao.getFavoriteNewsById(id)?.let {
        FolDatabaseAccess.mapEntityToFavorite(it)
    }
}
