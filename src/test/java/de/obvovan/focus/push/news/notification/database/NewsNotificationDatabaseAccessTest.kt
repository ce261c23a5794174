/*
 * Exercises the notification history store against a Robolectric database. The first test inserts
 * 22 pushes built by the notification factory, pruning after each insert, then checks the order,
 * the pruning and the published flag. The second writes a version-5 table by hand before the
 * access class first opens the file, so the class has to add the newer columns and fill the gaps
 * left in the old row.
 */
package de.obvovan.focus.push.news.notification.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.push.news.notification.NewsNotificationFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsNotificationDatabaseAccessTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every field carries the id, so assertions can tell the rows apart; the server timestamp 1000
     * + id rises with the id, e.g. 1022 for push 22.
     */
    private fun push(id: Int) = NewsNotificationFactory().createNotification(
        mapOf(
            "article_id" to id.toString(),
            "overhead" to "Overhead $id",
            "headline" to "Headline $id",
            "url" to "https://www.newsportal.example/a_id_$id.html",
            "ressort" to "Politik",
            "server_timestamp" to (1_000L + id).toString(),
        )
    )

    @Test
    fun historyKeepsTheTwentyNewestAndListsNewOnesUntilMarkedPublished() {
        val access = NewsNotificationDatabaseAccess(context)
        (1..22).forEach {
            access.putNotification(push(it))
            // Pruning after each insert keeps at most 21 rows at any moment; after push 22, the
            // two oldest (1 and 2) are gone.
            access.deleteIfMoreThanTwenty()
        }

        val all = access.fetchAllNotifications()
        // Newest first: 22 down to 3 are the twenty rows kept.
        assertEquals((22 downTo 3).map { it.toString() }, all.map { it.articleId })
        assertNull(access.fetchNotification("1"))

        access.markNotificationIdsAsPublished(listOf("22", "21"))
        assertEquals(listOf("22", "21"), access.fetchPublishedNotifications().map { it.articleId })
        // The 20 kept rows minus the 2 just marked published leaves 18.
        assertEquals(18L, access.fetchNumberOfUnpublishedNotifications())
        // The factory's "ressort" key must come back as the section.
        assertEquals("Politik", access.fetchUnpublishedNotifications().first().section)
    }

    @Test
    fun upgradeFromVersion5AddsTheNewColumnsAndRepairsMissingValues() {
        // The file name the test expects the access class to open, so the class finds this old
        // table.
        val file = context.getDatabasePath("fol.db.notification")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE `newsnotification` (`articleId` INTEGER PRIMARY KEY, `overhead` VARCHAR, " +
                    "`headline` VARCHAR, `url` VARCHAR, `ressort` VARCHAR, `imageFilename` VARCHAR, " +
                    "`breakingNews` SMALLINT, `published` SMALLINT, `read` SMALLINT, `serverTimestamp` BIGINT)"
            )
            // Only id, headline and url are set; overhead, timestamp and the other columns stay
            // NULL for the upgrade to handle.
            db.execSQL("INSERT INTO `newsnotification` (`articleId`, `headline`, `url`) VALUES (7, 'Old', 'https://www.newsportal.example/a_id_7.html')")
            // Stamping version 5 makes the access class find an older schema when it opens the
            // file.
            db.version = 5
        }

        val old = NewsNotificationDatabaseAccess(context).fetchNotification("7")!!

        // A NULL overhead is expected back as this fallback text, and a NULL timestamp as 0.
        assertEquals("Fehler", old.overhead)
        assertEquals(0L, old.serverTimestampInSeconds)
        assertNull(old.rubrik)
        assertNull(old.imageUrl)
    }
}
