/*
 * Loads stored favorite news rows and maps each one into a domain Favorite.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.Favorite

suspend fun getAllFavoriteNewsBlock(): List<Favorite> {
    return FolDatabaseAccess.favoriteNewsDao.getAll().map { FolDatabaseAccess.mapEntityToFavorite(it) }
}
