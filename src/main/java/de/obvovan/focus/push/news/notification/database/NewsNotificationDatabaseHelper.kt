/*
 * Opens and migrates the SQLite store for news notifications through ORMLite, shared as one
 * reference-counted instance. Callers get it from getHelper, which creates it on first use and
 * counts each call. Each caller must call close once, and only the last close shuts the connection
 * and drops the cached instance and DAO. onUpgrade adds columns one version step at a time, then
 * backfills NULL columns so older rows hold default values.
 */
package de.obvovan.focus.push.news.notification.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.util.LogUtils
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Private so that every instance comes from getHelper, which keeps the usage counter in step with
 * callers.
 */
class NewsNotificationDatabaseHelper private constructor(
    context: Context,
) : OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private var notificationDao: Dao<NewsNotification, Long>? = null

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            // A failure is rethrown as RuntimeException, so opening the database fails rather than
            // going on without the table.
            TableUtils.createTable(connectionSource, NewsNotification::class.java)
        } catch (e: SQLException) {
            if (LoggingPrefs.isLoggingEnabled()) {
                Log.e(LogUtils.getLogTag(this, "onCreate"), "Can't create database", e)
            }
            throw RuntimeException(e)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            if (LoggingPrefs.isLoggingEnabled()) Log.d(LogUtils.getLogTag(this, "onUpgrade"), "Database upgraded.")
            // The steps add up: from version 5 both run, and from version 6 only the imageUrl step
            // runs.
            if (oldVersion < 6) {
                addRubrikAndFixInvalidData(db)
            }
            if (oldVersion < 7) {
                addImageUrlAndFixInvalidData(db)
            }
        } catch (e: android.database.SQLException) {
            if (LoggingPrefs.isLoggingEnabled()) Log.e(LogUtils.getLogTag(this, "onUpgrade"),
                "Could not update Database", e)
        }
    }

    private fun addRubrikAndFixInvalidData(db: SQLiteDatabase) {
        db.execSQL("ALTER TABLE `newsnotification` ADD COLUMN rubrik STRING;")
        fixInvalidData(db)
    }

    private fun addImageUrlAndFixInvalidData(db: SQLiteDatabase) {
        db.execSQL("ALTER TABLE `newsnotification` ADD COLUMN imageUrl STRING;")
        fixInvalidData(db)
    }

    /**
     * Touches only rows where a column is NULL, so running it twice, as an upgrade from below 6
     * does, changes nothing the second time.
     */
    private fun fixInvalidData(db: SQLiteDatabase) {
        db.execSQL("UPDATE `newsnotification` SET articleId = 0 WHERE articleId is NULL;")
        db.execSQL("UPDATE `newsnotification` SET overhead = 'Fehler' WHERE overhead is NULL;")
        db.execSQL("UPDATE `newsnotification` SET headline = 'Nachricht nicht mehr verfügbar' WHERE headline is NULL;")
        db.execSQL("UPDATE `newsnotification` SET url = '' WHERE url is NULL;")
        db.execSQL("UPDATE `newsnotification` SET ressort = 'NONE' WHERE ressort is NULL;")
        db.execSQL("UPDATE `newsnotification` SET breakingNews = 0 WHERE breakingNews is NULL;")
        db.execSQL("UPDATE `newsnotification` SET published = 0 WHERE published is NULL;")
        db.execSQL("UPDATE `newsnotification` SET serverTimestamp = 0 WHERE serverTimestamp is NULL;")
        db.execSQL("UPDATE `newsnotification` SET read = 0 WHERE read is NULL;")
    }

    // Really closes only when the last user of the shared helper releases it.
    override fun close() {
        synchronized(Companion) {
            // Example: two getHelper calls followed by two close calls take the counter 2 to 1,
            // which keeps the database open, then 1 to 0, which closes it.
            if (usageCounter.decrementAndGet() == 0) {
                super.close()
                notificationDao = null
                // Clearing the shared reference makes the next getHelper build a fresh helper.
                helper = null
            }
        }
    }

    /**
     * Creates the DAO on first call and caches it until the last close clears it.
     */
    fun getNotificationDao(): Dao<NewsNotification, Long>? {
        if (notificationDao == null) {
            notificationDao = getDao(NewsNotification::class.java)
        }
        return notificationDao
    }

    companion object {

        private const val DATABASE_NAME = "fol.db.notification"
        private const val DATABASE_VERSION = 7

        /**
         * Null until the first getHelper call, and null again after the last close.
         */
        private var helper: NewsNotificationDatabaseHelper? = null
        private val usageCounter = AtomicInteger(0)

        /**
         * Locks the companion, the same lock close takes, so creating, counting and releasing
         * never interleave.
         */
        @Synchronized
        @JvmStatic
        fun getHelper(context: Context): NewsNotificationDatabaseHelper? {
            if (helper == null) {
                helper = NewsNotificationDatabaseHelper(context.applicationContext)
            }
            usageCounter.incrementAndGet()
            return helper
        }
    }
}
