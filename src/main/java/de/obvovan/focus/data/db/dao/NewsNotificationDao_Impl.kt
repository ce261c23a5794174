/*
 * Stores and reads news notification rows in the notification_news table through Room's connection
 * helpers. Two statement adapters, built once in init, turn an entity into bound parameters for
 * insert-or-replace and for a per-row update. The query methods prepare SQL, bind arguments, read
 * columns by name, rebuild entities and close each statement in a finally block. Booleans are
 * stored as 1 or 0 and nullable text as SQL NULL, so the write and read paths must agree on that
 * encoding. Suspending methods go through performSuspending, while the lookup by id and the
 * deletes and flag updates go through performBlocking and block the calling thread.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import de.obvovan.focus.data.db.entity.NewsNotificationEntity

import kotlin.reflect.KClass

/**
 * Every method runs through the database it receives, and the only state is that database and the
 * two adapters, none of which change after init.
 */
@Suppress("CONFLICTING_OVERLOADS", "REDUNDANT_NULLABLE", "REDUNDANT_PROJECTION", "REDUNDANT_VISIBILITY_MODIFIER", "UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION")
public class NewsNotificationDao_Impl(
  __db: RoomDatabase,
) : NewsNotificationDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert call, so its SQL and binding order are fixed
   * for the life of this object.
   */
  private val __insertAdapterOfNewsNotificationEntity: EntityInsertAdapter<NewsNotificationEntity>

  /**
   * Used by updateAll for each entity in turn, with the row located by the entity's own articleId.
   */
  private val __updateAdapterOfNewsNotificationEntity: EntityDeleteOrUpdateAdapter<NewsNotificationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfNewsNotificationEntity = object : EntityInsertAdapter<NewsNotificationEntity>() {
      // The column order here fixes the parameter positions used in bind below, so adding or
      // moving a column means changing both the list and the indices together. OR REPLACE means an
      // insert that breaks a uniqueness constraint deletes the old row and keeps the new one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `notification_news` (`articleId`,`overhead`,`headline`,`url`,`imageUrl`,`section`,`timestampInSeconds`,`breakingNews`,`read`,`published`,`rubrik`,`videoType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 12 follow the column list. The nullable imageUrl, rubrik and videoType are
      // bound as SQL NULL rather than text, and each Boolean is written as 1 or 0; for example,
      // read = true binds position 9 to 1.
      protected override fun bind(statement: SQLiteStatement, entity: NewsNotificationEntity) {
        statement.bindText(1, entity.articleId)
        statement.bindText(2, entity.overhead)
        statement.bindText(3, entity.headline)
        statement.bindText(4, entity.url)
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        statement.bindText(6, entity.section)
        statement.bindLong(7, entity.timestampInSeconds)
        val _tmp: Int = if (entity.breakingNews) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.read) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.published) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpRubrik: String? = entity.rubrik
        if (_tmpRubrik == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRubrik)
        }
        val _tmpVideoType: String? = entity.videoType
        if (_tmpVideoType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpVideoType)
        }
      }
    }
    this.__updateAdapterOfNewsNotificationEntity = object : EntityDeleteOrUpdateAdapter<NewsNotificationEntity>() {
      // Rewrites every column of the row whose articleId equals parameter 13. OR ABORT makes a
      // constraint violation fail the statement with an exception instead of replacing another
      // row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `notification_news` SET `articleId` = ?,`overhead` = ?,`headline` = ?,`url` = ?,`imageUrl` = ?,`section` = ?,`timestampInSeconds` = ?,`breakingNews` = ?,`read` = ?,`published` = ?,`rubrik` = ?,`videoType` = ? WHERE `articleId` = ?"

      // Uses the same order as the insert binding for positions 1 to 12, then binds the entity's
      // articleId again as 13 for the WHERE clause. An entity whose key matches no row therefore
      // changes nothing.
      protected override fun bind(statement: SQLiteStatement, entity: NewsNotificationEntity) {
        statement.bindText(1, entity.articleId)
        statement.bindText(2, entity.overhead)
        statement.bindText(3, entity.headline)
        statement.bindText(4, entity.url)
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        statement.bindText(6, entity.section)
        statement.bindLong(7, entity.timestampInSeconds)
        val _tmp: Int = if (entity.breakingNews) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.read) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.published) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpRubrik: String? = entity.rubrik
        if (_tmpRubrik == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRubrik)
        }
        val _tmpVideoType: String? = entity.videoType
        if (_tmpVideoType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpVideoType)
        }
        statement.bindText(13, entity.articleId)
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction on a suspending connection, replacing
   * any conflicting row as the adapter's SQL directs.
   */
  public override suspend fun insert(entity: NewsNotificationEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfNewsNotificationEntity.insert(_connection, entity)
    }
  }

  /**
   * Applies the update adapter to each entity in list within one transaction, so an exception on
   * any row rolls back the rows already changed in this call. An empty list runs no statement.
   */
  public override suspend fun updateAll(list: List<NewsNotificationEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfNewsNotificationEntity.handleMultiple(_connection, list)
    }
  }

  /**
   * Returns only rows whose published flag equals publish, newest timestampInSeconds first; if no
   * row matches, the list is empty.
   */
  public override suspend fun getAllByPublish(publish: Boolean): List<NewsNotificationEntity> {
    val _sql: String = "SELECT * FROM notification_news WHERE published == ? ORDER BY timestampInSeconds DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The flag is compared against the stored 1 or 0, so publish = true selects rows written
        // with published = 1.
        val _tmp: Int = if (publish) 1 else 0
        _stmt.bindLong(1, _tmp.toLong())
        // Column positions are looked up by name once, before stepping, so the loop does not
        // depend on the table's physical column order, and a missing column throws here before any
        // row is read.
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfTimestampInSeconds: Int = getColumnIndexOrThrow(_stmt, "timestampInSeconds")
        val _columnIndexOfBreakingNews: Int = getColumnIndexOrThrow(_stmt, "breakingNews")
        val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
        val _columnIndexOfRubrik: Int = getColumnIndexOrThrow(_stmt, "rubrik")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt, "videoType")
        val _result: MutableList<NewsNotificationEntity> = mutableListOf()
        // Each step moves to the next row until it returns false, and the entity is rebuilt field
        // by field in constructor order.
        while (_stmt.step()) {
          val _item: NewsNotificationEntity
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpOverhead: String
          _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          val _tmpHeadline: String
          _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          // isNull is checked first so that a SQL NULL comes back as a Kotlin null rather than
          // being read as text.
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpTimestampInSeconds: Long
          _tmpTimestampInSeconds = _stmt.getLong(_columnIndexOfTimestampInSeconds)
          val _tmpBreakingNews: Boolean
          val _tmp_1: Int
          // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false,
          // which mirrors the 1/0 encoding used by the adapters.
          _tmp_1 = _stmt.getLong(_columnIndexOfBreakingNews).toInt()
          _tmpBreakingNews = _tmp_1 != 0
          val _tmpRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRead).toInt()
          _tmpRead = _tmp_2 != 0
          val _tmpPublished: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPublished).toInt()
          _tmpPublished = _tmp_3 != 0
          val _tmpRubrik: String?
          if (_stmt.isNull(_columnIndexOfRubrik)) {
            _tmpRubrik = null
          } else {
            _tmpRubrik = _stmt.getText(_columnIndexOfRubrik)
          }
          val _tmpVideoType: String?
          if (_stmt.isNull(_columnIndexOfVideoType)) {
            _tmpVideoType = null
          } else {
            _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          }
          _item = NewsNotificationEntity(_tmpArticleId,_tmpOverhead,_tmpHeadline,_tmpUrl,_tmpImageUrl,_tmpSection,_tmpTimestampInSeconds,_tmpBreakingNews,_tmpRead,_tmpPublished,_tmpRubrik,_tmpVideoType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getAllByPublish but without a filter, returning every row with
   * the newest timestampInSeconds first.
   */
  public override suspend fun getAll(): List<NewsNotificationEntity> {
    val _sql: String = "SELECT * FROM notification_news ORDER BY timestampInSeconds DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfTimestampInSeconds: Int = getColumnIndexOrThrow(_stmt, "timestampInSeconds")
        val _columnIndexOfBreakingNews: Int = getColumnIndexOrThrow(_stmt, "breakingNews")
        val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
        val _columnIndexOfRubrik: Int = getColumnIndexOrThrow(_stmt, "rubrik")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt, "videoType")
        val _result: MutableList<NewsNotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NewsNotificationEntity
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpOverhead: String
          _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          val _tmpHeadline: String
          _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpTimestampInSeconds: Long
          _tmpTimestampInSeconds = _stmt.getLong(_columnIndexOfTimestampInSeconds)
          val _tmpBreakingNews: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBreakingNews).toInt()
          _tmpBreakingNews = _tmp != 0
          val _tmpRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRead).toInt()
          _tmpRead = _tmp_1 != 0
          val _tmpPublished: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPublished).toInt()
          _tmpPublished = _tmp_2 != 0
          val _tmpRubrik: String?
          if (_stmt.isNull(_columnIndexOfRubrik)) {
            _tmpRubrik = null
          } else {
            _tmpRubrik = _stmt.getText(_columnIndexOfRubrik)
          }
          val _tmpVideoType: String?
          if (_stmt.isNull(_columnIndexOfVideoType)) {
            _tmpVideoType = null
          } else {
            _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          }
          _item = NewsNotificationEntity(_tmpArticleId,_tmpOverhead,_tmpHeadline,_tmpUrl,_tmpImageUrl,_tmpSection,_tmpTimestampInSeconds,_tmpBreakingNews,_tmpRead,_tmpPublished,_tmpRubrik,_tmpVideoType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocks the calling thread and runs read-only without a transaction. It returns the row
   * matching id, or null when none matches.
   */
  public override fun getNewsNotificationById(id: String): NewsNotificationEntity? {
    val _sql: String = "SELECT * FROM notification_news WHERE articleId == ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfTimestampInSeconds: Int = getColumnIndexOrThrow(_stmt, "timestampInSeconds")
        val _columnIndexOfBreakingNews: Int = getColumnIndexOrThrow(_stmt, "breakingNews")
        val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
        val _columnIndexOfRubrik: Int = getColumnIndexOrThrow(_stmt, "rubrik")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt, "videoType")
        val _result: NewsNotificationEntity?
        if (_stmt.step()) {
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpOverhead: String
          _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          val _tmpHeadline: String
          _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpTimestampInSeconds: Long
          _tmpTimestampInSeconds = _stmt.getLong(_columnIndexOfTimestampInSeconds)
          val _tmpBreakingNews: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBreakingNews).toInt()
          _tmpBreakingNews = _tmp != 0
          val _tmpRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRead).toInt()
          _tmpRead = _tmp_1 != 0
          val _tmpPublished: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPublished).toInt()
          _tmpPublished = _tmp_2 != 0
          val _tmpRubrik: String?
          if (_stmt.isNull(_columnIndexOfRubrik)) {
            _tmpRubrik = null
          } else {
            _tmpRubrik = _stmt.getText(_columnIndexOfRubrik)
          }
          val _tmpVideoType: String?
          if (_stmt.isNull(_columnIndexOfVideoType)) {
            _tmpVideoType = null
          } else {
            _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          }
          _result = NewsNotificationEntity(_tmpArticleId,_tmpOverhead,_tmpHeadline,_tmpUrl,_tmpImageUrl,_tmpSection,_tmpTimestampInSeconds,_tmpBreakingNews,_tmpRead,_tmpPublished,_tmpRubrik,_tmpVideoType)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds one DELETE with one placeholder per id and binds the ids from position 1 in list order;
   * for example, two ids give "articleId in (?,?)". Ids with no matching row are ignored, and the
   * statement runs as a blocking write transaction.
   */
  public override fun deleteAllById(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM notification_news WHERE articleId in (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of notification_news in a blocking write transaction.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM notification_news"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets published on every row whose articleId is in ids. For example, ids ["a","b"] with publish
   * = true produce "SET published = ?  WHERE articleId in (?,?)" and bind 1 to 1, 2 to "a" and 3
   * to "b".
   */
  public override fun updateAllPublishedById(ids: List<String>, publish: Boolean) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE notification_news SET published = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" ")
    _stringBuilder.append(" WHERE articleId in (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (publish) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // The ids start at position 2 because position 1 holds the published value.
        _argIndex = 2
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converters, since every field is text or Long, and Booleans are converted
   * inline to 1 or 0.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
