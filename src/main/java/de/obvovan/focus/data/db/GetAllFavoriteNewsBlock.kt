package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.Favorite
import de.obvovan.focus.favorites.database.FavoriteFactory

suspend fun getAllFavoriteNewsBlock(): List<Favorite> {
    // Creates one factory for the whole list rather than one per row.
    val factory = FavoriteFactory()
    return FolDatabaseAccess.favoriteNewsDao.getAll().map { factory.createFavorite(it) }
}
