/*
 * Every public query runs through read, which answers with a fallback (null, an empty list or 0)
 * when the helper or DAO is missing or an SQLException occurs. Every change runs through write,
 * which stamps the last-change preference only after the change ran without an SQLException. Lists
 * are sorted by server time, newest first, and the published lists are mapped to
 * NewsNotificationModel. Article ids come in as strings and are parsed to the Long key; ids that
 * are no numbers match no row.
 */
package de.obvovan.focus.push.news.notification.database

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.j256.ormlite.dao.Dao
import de.obvovan.focus.domain.model.NewsNotificationModel
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.util.LogUtils
import java.sql.SQLException

/**
 * The push history: the news pushes received, newest first, as My News lists them. Each call opens
 * the shared NewsNotificationDatabaseHelper and releases it again. Every change stores the time of
 * the last change, so a list can tell whether it is out of date.
 */
class NewsNotificationDatabaseAccess(context: Context) {

    private val context: Context = context.applicationContext

    fun putNotification(notification: NewsNotification) {
        // createOrUpdate keys on the id, so a repeated article replaces its row instead of adding
        // a second.
        write { it.createOrUpdate(notification) }
    }

    /**
     * Keeps the 20 newest notifications (by server time) and deletes the older ones.
     */
    fun deleteIfMoreThanTwenty() {
        // Newest first, the offset skips the 20 kept rows and the rest are deleted; with 23 rows
        // the 3 oldest go. The limit is set because SQLite accepts an OFFSET only after a LIMIT.
        write { dao ->
            val outdated = dao.queryBuilder()
                .orderBy(COLUMN_SERVER_TIMESTAMP, false)
                .offset(MAX_NOTIFICATIONS.toLong())
                .limit(Long.MAX_VALUE)
                .query()
            if (outdated.isNotEmpty()) dao.delete(outdated)
        }
    }

    /**
     * A non-numeric id such as "abc" leaves the lambda with null, which read returns through its
     * null fallback.
     */
    fun fetchNotification(articleId: String): NewsNotification? =
        read(null) { it.queryForId(articleId.toLongOrNull() ?: return@read null) }

    fun fetchAllNotifications(): List<NewsNotification> =
        read(emptyList()) { it.queryBuilder().orderBy(COLUMN_SERVER_TIMESTAMP, false).query() }

    fun fetchPublishedNotifications(): List<NewsNotificationModel> = fetchByPublished(true)

    fun fetchUnpublishedNotifications(): List<NewsNotificationModel> = fetchByPublished(false)

    fun fetchNumberOfUnpublishedNotifications(): Long =
        read(0L) { it.queryBuilder().where().eq(COLUMN_PUBLISHED, false).countOf() }

    fun markNotificationIdsAsPublished(articleIds: Collection<String>) {
        // Returns before write, so an empty call does not change the last-change time.
        if (articleIds.isEmpty()) return
        write { dao ->
            val update = dao.updateBuilder()
            update.updateColumnValue(COLUMN_PUBLISHED, true)
            // Ids that are no numbers are dropped: ["12", "x"] updates only article 12.
            update.where().`in`(COLUMN_ARTICLE_ID, articleIds.mapNotNull { it.toLongOrNull() })
            update.update()
        }
    }

    fun markNotificationAsRead(articleId: String) {
        write { dao ->
            val update = dao.updateBuilder()
            update.updateColumnValue(COLUMN_READ, true)
            // For a non-numeric id only the lambda is left; write still stores a new last-change
            // time.
            update.where().eq(COLUMN_ARTICLE_ID, articleId.toLongOrNull() ?: return@write)
            update.update()
        }
    }

    fun removeNotificationFromDatabase(articleId: String) {
        write { it.deleteById(articleId.toLongOrNull() ?: return@write) }
    }

    fun deleteAllNotifications() {
        // A delete builder without a where clause deletes every row.
        write { it.deleteBuilder().delete() }
    }

    /**
     * Milliseconds of the last change, 0 before the first.
     */
    fun fetchTimestampOfLastChange(): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(PREFS_LAST_CHANGE_KEY, 0L)

    private fun fetchByPublished(published: Boolean): List<NewsNotificationModel> =
        read(emptyList()) { dao ->
            dao.queryBuilder()
                .orderBy(COLUMN_SERVER_TIMESTAMP, false)
                .where().eq(COLUMN_PUBLISHED, published)
                .query()
                .map { it.toModel() }
        }

    /**
     * Null overhead, headline, url and section become empty strings; image url, rubrik and video
     * type pass through as they are.
     */
    private fun NewsNotification.toModel() = NewsNotificationModel(
        articleId = articleId,
        overhead = overhead.orEmpty(),
        headline = headline.orEmpty(),
        url = url.orEmpty(),
        imageUrl = imageUrl,
        section = ressort?.ressortName.orEmpty(),
        timestampInSeconds = serverTimestampInSeconds,
        breakingNews = isBreakingNews,
        read = read,
        published = isPublished,
        rubrik = rubrik,
        videoType = videoType,
    )

    /**
     * A missing helper returns the fallback without close; a missing DAO or an SQLException
     * returns it after close. Other exceptions still close the helper and then propagate.
     */
    private fun <T> read(fallback: T, query: (Dao<NewsNotification, Long>) -> T): T {
        val helper = NewsNotificationDatabaseHelper.getHelper(context) ?: return fallback
        return try {
            helper.getNotificationDao()?.let(query) ?: fallback
        } catch (e: SQLException) {
            Log.e(LogUtils.getLogTag(this, "read"), "Could not read the push history", e)
            fallback
        } finally {
            helper.close()
        }
    }

    /**
     * An SQLException inside change skips the time stamp, since putLong comes after it; apply
     * writes the preference asynchronously.
     */
    private fun write(change: (Dao<NewsNotification, Long>) -> Unit) {
        val helper = NewsNotificationDatabaseHelper.getHelper(context) ?: return
        try {
            helper.getNotificationDao()?.let(change)
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(PREFS_LAST_CHANGE_KEY, System.currentTimeMillis()).apply()
        } catch (e: SQLException) {
            Log.e(LogUtils.getLogTag(this, "write"), "Could not change the push history", e)
        } finally {
            helper.close()
        }
    }

    companion object {
        private const val MAX_NOTIFICATIONS = 20
        private const val PREFS_LAST_CHANGE_KEY = "prefs_news_notification_last_change_key"
        /**
         * These names go into the generated SQL, so they must match the column names of the
         * NewsNotification table.
         */
        private const val COLUMN_ARTICLE_ID = "articleId"
        private const val COLUMN_PUBLISHED = "published"
        private const val COLUMN_READ = "read"
        private const val COLUMN_SERVER_TIMESTAMP = "serverTimestamp"
    }
}
