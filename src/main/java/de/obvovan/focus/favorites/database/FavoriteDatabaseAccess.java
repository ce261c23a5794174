package de.obvovan.focus.favorites.database;

import android.content.Context;
import android.util.Log;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.util.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the favored articles in the favorites database (FavoriteDatabaseHelper). Each
 * call takes the shared helper and gives it back; a database error is logged and reported, and
 * the call then answers as if the favorite were not there.
 */
public class FavoriteDatabaseAccess {

    private final Context context;

    public FavoriteDatabaseAccess() {
        this(FolApplication.getInstance());
    }

    public FavoriteDatabaseAccess(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean containsFavorite(Favorite favorite) {
        FavoriteDatabaseHelper helper = FavoriteDatabaseHelper.Companion.getHelper(context);
        try {
            return helper.getFavoriteDao().idExists(Long.valueOf(favorite.getArticleId()));
        } catch (SQLException | NumberFormatException e) {
            report("containsFavorite", e);
            return false;
        } finally {
            helper.close();
        }
    }

    public void putFavoriteIntoDatabase(Favorite favorite) {
        FavoriteDatabaseHelper helper = FavoriteDatabaseHelper.Companion.getHelper(context);
        try {
            helper.getFavoriteDao().createOrUpdate(favorite);
        } catch (SQLException e) {
            report("putFavoriteIntoDatabase", e);
        } finally {
            helper.close();
        }
    }

    public void removeFavoriteFromDatabase(Favorite favorite) {
        FavoriteDatabaseHelper helper = FavoriteDatabaseHelper.Companion.getHelper(context);
        try {
            helper.getFavoriteDao().deleteById(Long.valueOf(favorite.getArticleId()));
        } catch (SQLException | NumberFormatException e) {
            report("removeFavoriteFromDatabase", e);
        } finally {
            helper.close();
        }
    }

    /** All favorites, the newest first; empty after a database error. */
    public List<Favorite> fetchAllFavorites() {
        FavoriteDatabaseHelper helper = FavoriteDatabaseHelper.Companion.getHelper(context);
        try {
            List<Favorite> favorites = new ArrayList<>(helper.getFavoriteDao().queryForAll());
            Collections.sort(favorites, (a, b) -> Long.compare(b.getServerTimestampInSeconds(), a.getServerTimestampInSeconds()));
            return favorites;
        } catch (SQLException e) {
            report("fetchAllFavorites", e);
            return new ArrayList<>();
        } finally {
            helper.close();
        }
    }

    public long getNumberOfFavorites() {
        FavoriteDatabaseHelper helper = FavoriteDatabaseHelper.Companion.getHelper(context);
        try {
            return helper.getFavoriteDao().countOf();
        } catch (SQLException e) {
            report("getNumberOfFavorites", e);
            return 0;
        } finally {
            helper.close();
        }
    }

    private void report(String method, Exception e) {
        FavoriteException exception = new FavoriteException("Favorite database access failed", e);
        Log.e(LogUtils.getLogTag(this, method), "Favorite database access failed", exception);
        CrashlyticsTracker.logException(exception);
    }
}
