/*
 * Keeps one shared ORMLite helper for the favorites SQLite database at version 6 and hands out its
 * cached Favorite DAO. Callers get it through getHelper, which counts each use, and must pair
 * every getHelper with one close. The connection is closed and the singleton dropped only when
 * that count returns to zero. Creation builds the favorite table and registers the Ressorts
 * persister, while upgrades from below version 6 add an image URL column and repair NULLs in older
 * rows.
 */
package de.obvovan.focus.favorites.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DataPersisterManager
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.util.LogUtils
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicInteger

class FavoriteDatabaseHelper private constructor(context: Context?) : OrmLiteSqliteOpenHelper(context, "fol.db.migrated.favorite", null, 6) {

    private var favoriteDao: Dao<Favorite, Long>? = null

    /**
     * Creation failures are logged and reported to Crashlytics but not rethrown, so opening the
     * database continues.
     */
    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            TableUtils.createTable(connectionSource, Favorite::class.java)
            DataPersisterManager.registerDataPersisters(
                    RessortFieldDataPersister.singleton)
        } catch (e: SQLException) {
            val exception = FavoriteException("Cannot create database", e)
            Log.e(LogUtils.getLogTag(this, "onCreate"), "Cannot create database", exception)
            CrashlyticsTracker.logException(exception)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            if (LoggingPrefs.isLoggingEnabled()) Log.d(LogUtils.getLogTag(this, "onUpgrade"), "Database upgraded.")
            // Only databases below version 6 are migrated; for example, oldVersion 5 runs the
            // column addition and the NULL repairs once.
            if (oldVersion < 6) addImageUrlAndFixInvalidData()
        } catch (e: SQLException) {
            // SQLiteOpenHelper records the new version once onUpgrade returns, so the failure is
            // rethrown and the upgrade is retried on the next open.
            if (LoggingPrefs.isLoggingEnabled()) Log.e(LogUtils.getLogTag(this, "onUpgrade"), "Could not update Database", e)
            throw IllegalStateException("Could not update Database", e)
        }
    }

    @Throws(SQLException::class)
    private fun addImageUrlAndFixInvalidData() {
        getFavoriteDao().let {
            // Adds the new column, then fills NULL columns of existing rows with fixed defaults so
            // that reads get non-null values, such as RESSORT set to NONE.
            it.executeRaw("ALTER TABLE `favorite` ADD COLUMN IMAGE_URL STRING;")
            it.updateRaw("UPDATE `favorite` SET ARTICLE_ID = 0 WHERE ARTICLE_ID is NULL;")
            it.updateRaw("UPDATE `favorite` SET SERVER_TIMESTAMP = 0 WHERE SERVER_TIMESTAMP is NULL;")
            it.updateRaw("UPDATE `favorite` SET RESSORT = 'NONE' WHERE RESSORT is NULL;")
            it.updateRaw("UPDATE `favorite` SET OVERHEAD = 'Fehler' WHERE OVERHEAD is NULL;")
            it.updateRaw("UPDATE `favorite` SET HEADLINE = 'Favorit nicht mehr verfügbar' WHERE HEADLINE is NULL;")
            it.updateRaw("UPDATE `favorite` SET URL = '' WHERE URL is NULL;")
        }
    }

    override fun close() {
        // Locks the companion object, which is the same monitor that getHelper synchronizes on, so
        // counting down and clearing cannot interleave with handing out the helper.
        synchronized(Companion) {
            // Only the last outstanding user closes the connection; clearing helper makes the next
            // getHelper build a fresh instance.
            if (usageCounter.decrementAndGet() == 0) {
                super.close()
                favoriteDao = null
                helper = null
            }
        }
    }

    @Throws(SQLException::class)
    fun getFavoriteDao(): Dao<Favorite, Long> {
        // The DAO is created once and cached until the final close resets it.
        if (favoriteDao == null) {
            favoriteDao = getDao<Dao<Favorite, Long>, Favorite>(Favorite::class.java)
        }
        return favoriteDao!!
    }

    companion object {
        private var helper: FavoriteDatabaseHelper? = null
        private val usageCounter = AtomicInteger(0)

        @Synchronized
        fun getHelper(context: Context) : FavoriteDatabaseHelper {
            if (helper == null) {
                val appContext = context.applicationContext
                helper = FavoriteDatabaseHelper(appContext)
            }
            usageCounter.incrementAndGet()
            return helper!!
        }
    }
}
