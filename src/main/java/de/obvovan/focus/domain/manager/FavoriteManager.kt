/*
 * Checks and changes a teaser's favorite state. Each method first turns the teaser into a favorite
 * through FavoriteFactory, and a null result means the teaser cannot be a favorite. Lookups and
 * writes go through a new FavoriteDatabaseAccess for each call.
 */
package de.obvovan.focus.domain.manager

import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess
import de.obvovan.focus.favorites.database.FavoriteFactory
import de.obvovan.focus.teaser.model.TeaserEntity

class FavoriteManager(private val sharedPrefsManager: SharedPrefsManager) {

    fun isEnabled(teaserEntity: TeaserEntity): Boolean {
        val favorite = FavoriteFactory().createFavorite(teaserEntity)
        // Returns true only when the preference flag is on, a favorite can be built, and the
        // teaser's label is null or empty.
        return sharedPrefsManager.isTeaserFavoriteEnabled && favorite != null && teaserEntity.label.isNullOrEmpty()
    }

    fun isFavorite(teaserEntity: TeaserEntity): Boolean {
        val favorite = FavoriteFactory().createFavorite(teaserEntity)
        // Returns false when no favorite can be built, without touching the database.
        return (FavoriteDatabaseAccess().containsFavorite(favorite ?: return false))
    }

    fun setFavorite(teaserEntity: TeaserEntity, addToFavorite: Boolean) {
        val favorite = FavoriteFactory().createFavorite(teaserEntity)
        // A teaser that yields no favorite is silently ignored for both adding and removing.
        if (favorite != null) {
            if (addToFavorite) {
                FavoriteDatabaseAccess().putFavoriteIntoDatabase(favorite)
            } else {
                FavoriteDatabaseAccess().removeFavoriteFromDatabase(favorite)
            }
        }
    }
}
