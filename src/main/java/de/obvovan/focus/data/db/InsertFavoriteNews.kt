/*
 * Converts a favorite to its database entity and inserts it through the favorite DAO on the IO
 * dispatcher.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.Favorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun insertFavoriteNews(
    favorite: Favorite,
): Unit = withContext(Dispatchers.IO) {
    val serializerEntity = FolDatabaseAccess.mapFavoriteToEntity(favorite)
    FolDatabaseAccess.favoriteNewsDao.insert(serializerEntity)
}
