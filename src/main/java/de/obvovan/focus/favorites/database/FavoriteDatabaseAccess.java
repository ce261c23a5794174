package de.obvovan.focus.favorites.database;

import android.content.Context;

import de.obvovan.focus.data.db.FolDatabaseAccess;

import java.util.List;

/**
 * Reads and writes the favored articles in the one favorites store, FolDatabaseAccess's Room table,
 * which the web article's star writes too and which holds numeric and CTF ids alike. A star's
 * favorite is stored as a domain.model.Favorite, the form the list comes back in.
 */
public class FavoriteDatabaseAccess {

    public FavoriteDatabaseAccess() {
    }

    /** The store is the application's: the caller's context is not needed. */
    public FavoriteDatabaseAccess(Context context) {
    }

    public boolean containsFavorite(Favorite favorite) {
        return FolDatabaseAccess.INSTANCE.isFavorite(favorite.getArticleId());
    }

    public void putFavoriteIntoDatabase(Favorite favorite) {
        putFavoriteIntoDatabase(new de.obvovan.focus.domain.model.Favorite(favorite.getArticleId(), favorite.getOverhead(),
                favorite.getHeadline(), favorite.getUrl(), favorite.getImageUrl(), favorite.getRessort(),
                favorite.getServerTimestampInSeconds(), favorite.isBreakingNews(), null));
    }

    public void putFavoriteIntoDatabase(de.obvovan.focus.domain.model.Favorite favorite) {
        FolDatabaseAccess.INSTANCE.insertFavoriteNews(favorite);
    }

    public void removeFavoriteFromDatabase(Favorite favorite) {
        FolDatabaseAccess.INSTANCE.deleteFavoriteNews(favorite.getArticleId());
    }

    public void removeFavoriteFromDatabase(de.obvovan.focus.domain.model.Favorite favorite) {
        FolDatabaseAccess.INSTANCE.deleteFavoriteNews(favorite.getArticleId());
    }

    /** All favorites, the newest first. */
    public List<de.obvovan.focus.domain.model.Favorite> fetchAllFavorites() {
        return FolDatabaseAccess.INSTANCE.getAllFavoriteNews();
    }

    public long getNumberOfFavorites() {
        return fetchAllFavorites().size();
    }
}
