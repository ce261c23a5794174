/*
 * Stores and loads widget article rows in the SQLite table widget_article through a Room database,
 * as suspending calls. Writes go through one insert adapter that binds an entity's fifteen fields
 * by position into an INSERT OR REPLACE statement, so a clashing row is swapped for the new one.
 * Each read prepares a SELECT, looks up every column index by name once, then steps through the
 * rows and rebuilds one entity per row. Every call runs inside performSuspending in a transaction
 * and closes any statement it prepares in a finally block.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.obvovan.focus.data.db.entity.WidgetArticleEntity
import kotlin.reflect.KClass

/**
 * Implements WidgetArticleDao over the given RoomDatabase; init stores the constructor argument in
 * __db and builds the insert adapter once, so both are ready before any DAO method runs.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class WidgetArticleDao_Impl(
  __db: RoomDatabase,
) : WidgetArticleDao {
  /**
   * Database that every call passes to performSuspending; that call supplies the connection each
   * lambda prepares its statements on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert and insertAll, so the INSERT text and its binding
   * logic exist in one place.
   */
  private val __insertAdapterOfWidgetArticleEntity: EntityInsertAdapter<WidgetArticleEntity>
  init {
    // Assigns the constructor argument to the field of the same name; the this. prefix is what
    // tells the two apart.
    this.__db = __db
    this.__insertAdapterOfWidgetArticleEntity = object : EntityInsertAdapter<WidgetArticleEntity>() {
      // OR REPLACE means that when a new row clashes with an existing one on a primary or unique
      // key, SQLite deletes the old row and writes this one, so re-inserting an article updates it
      // instead of failing. The fifteen column names here fix the order of the ? placeholders that
      // bind fills by index.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `widget_article` (`articleId`,`topic`,`section`,`articleUrl`,`headline`,`overhead`,`isBreakingNews`,`timestamp`,`jsonPosition`,`previewImageUrl`,`previewImageData`,`fullSizeImageUrl`,`fullSizeImageData`,`teaserType`,`openIntentUriString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 15 in the column order of createQuery; shifting one index would
      // write a field into the wrong column. Each nullable field is bound as SQL NULL when null
      // and as text or blob otherwise.
      protected override fun bind(statement: SQLiteStatement, entity: WidgetArticleEntity) {
        // articleId is non-null, so it is bound as text with no null check; SQLite placeholders
        // count from 1.
        statement.bindText(1, entity.articleId)
        val _tmpTopic: String? = entity.topic
        if (_tmpTopic == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTopic)
        }
        val _tmpSection: String? = entity.section
        if (_tmpSection == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSection)
        }
        val _tmpArticleUrl: String? = entity.articleUrl
        if (_tmpArticleUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpArticleUrl)
        }
        val _tmpHeadline: String? = entity.headline
        if (_tmpHeadline == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpHeadline)
        }
        val _tmpOverhead: String? = entity.overhead
        if (_tmpOverhead == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpOverhead)
        }
        // SQLite has no Boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn any non-zero value back into true.
        val _tmp: Int = if (entity.isBreakingNews) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.timestamp)
        // jsonPosition is an Int, widened to Long because bindLong is the integer binder used
        // here.
        statement.bindLong(9, entity.jsonPosition.toLong())
        val _tmpPreviewImageUrl: String? = entity.previewImageUrl
        if (_tmpPreviewImageUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPreviewImageUrl)
        }
        // Image bytes are bound as a blob, unlike the URL fields, which are bound as text.
        val _tmpPreviewImageData: ByteArray? = entity.previewImageData
        if (_tmpPreviewImageData == null) {
          statement.bindNull(11)
        } else {
          statement.bindBlob(11, _tmpPreviewImageData)
        }
        val _tmpFullSizeImageUrl: String? = entity.fullSizeImageUrl
        if (_tmpFullSizeImageUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpFullSizeImageUrl)
        }
        val _tmpFullSizeImageData: ByteArray? = entity.fullSizeImageData
        if (_tmpFullSizeImageData == null) {
          statement.bindNull(13)
        } else {
          statement.bindBlob(13, _tmpFullSizeImageData)
        }
        val _tmpTeaserType: String? = entity.teaserType
        if (_tmpTeaserType == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpTeaserType)
        }
        val _tmpOpenIntentUriString: String? = entity.openIntentUriString
        if (_tmpOpenIntentUriString == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpOpenIntentUriString)
        }
      }
    }
  }

  /**
   * Writes one entity in a write transaction (read-only false, in-transaction true); an existing
   * clashing row is replaced through the adapter's OR REPLACE.
   */
  public override suspend fun insert(article: WidgetArticleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetArticleEntity.insert(_connection, article)
  }

  /**
   * Inserts each entity of the list through the same adapter within one transaction, so an
   * exception partway rolls back the whole batch rather than leaving some rows written.
   */
  public override suspend fun insertAll(articles: List<WidgetArticleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetArticleEntity.insert(_connection, articles)
  }

  /**
   * Returns the rows whose articleId is in articleIds. The query has no ORDER BY, so the result
   * order need not follow the input list; an id that matches no row is simply absent, and
   * repeating an id still yields its row only once, since IN only tests membership.
   */
  public override suspend fun getAllByIds(articleIds: List<String>): List<WidgetArticleEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM widget_article where articleId in (")
    val _inputSize: Int = articleIds.size
    // Appends one ? per id, comma separated: for three ids the statement ends in (?,?,?). The
    // placeholder count depends on the list size, so the SQL is built on each call rather than
    // held as a constant.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Read transaction: the second argument true marks the work as read-only, the third wraps it
    // in a transaction.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Ids are bound in list order starting at placeholder 1, matching the placeholders
        // appended above one for one.
        var _argIndex: Int = 1
        for (_item: String in articleIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are resolved by name once per query, not once per row;
        // getColumnIndexOrThrow throws if a column is absent from the result set.
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfTopic: Int = getColumnIndexOrThrow(_stmt, "topic")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfArticleUrl: Int = getColumnIndexOrThrow(_stmt, "articleUrl")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfIsBreakingNews: Int = getColumnIndexOrThrow(_stmt, "isBreakingNews")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfJsonPosition: Int = getColumnIndexOrThrow(_stmt, "jsonPosition")
        val _columnIndexOfPreviewImageUrl: Int = getColumnIndexOrThrow(_stmt, "previewImageUrl")
        val _columnIndexOfPreviewImageData: Int = getColumnIndexOrThrow(_stmt, "previewImageData")
        val _columnIndexOfFullSizeImageUrl: Int = getColumnIndexOrThrow(_stmt, "fullSizeImageUrl")
        val _columnIndexOfFullSizeImageData: Int = getColumnIndexOrThrow(_stmt, "fullSizeImageData")
        val _columnIndexOfTeaserType: Int = getColumnIndexOrThrow(_stmt, "teaserType")
        val _columnIndexOfOpenIntentUriString: Int = getColumnIndexOrThrow(_stmt, "openIntentUriString")
        val _result: MutableList<WidgetArticleEntity> = mutableListOf()
        // step advances to the next row and returns false after the last, so when no row matches
        // the loop never runs and the result is an empty list.
        while (_stmt.step()) {
          val _item_1: WidgetArticleEntity
          val _tmpArticleId: String
          // articleId is read without an isNull check, because the entity field is non-null.
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpTopic: String?
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic)
          }
          val _tmpSection: String?
          if (_stmt.isNull(_columnIndexOfSection)) {
            _tmpSection = null
          } else {
            _tmpSection = _stmt.getText(_columnIndexOfSection)
          }
          val _tmpArticleUrl: String?
          if (_stmt.isNull(_columnIndexOfArticleUrl)) {
            _tmpArticleUrl = null
          } else {
            _tmpArticleUrl = _stmt.getText(_columnIndexOfArticleUrl)
          }
          val _tmpHeadline: String?
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          }
          val _tmpOverhead: String?
          if (_stmt.isNull(_columnIndexOfOverhead)) {
            _tmpOverhead = null
          } else {
            _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          }
          val _tmpIsBreakingNews: Boolean
          val _tmp: Int
          // The value is read as Long, narrowed to Int, then compared with 0: a stored 1 gives
          // true, 0 gives false, and any other non-zero value also gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsBreakingNews).toInt()
          _tmpIsBreakingNews = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpJsonPosition: Int
          // jsonPosition is read as Long and narrowed to Int to fit the entity field.
          _tmpJsonPosition = _stmt.getLong(_columnIndexOfJsonPosition).toInt()
          val _tmpPreviewImageUrl: String?
          if (_stmt.isNull(_columnIndexOfPreviewImageUrl)) {
            _tmpPreviewImageUrl = null
          } else {
            _tmpPreviewImageUrl = _stmt.getText(_columnIndexOfPreviewImageUrl)
          }
          val _tmpPreviewImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfPreviewImageData)) {
            _tmpPreviewImageData = null
          } else {
            _tmpPreviewImageData = _stmt.getBlob(_columnIndexOfPreviewImageData)
          }
          val _tmpFullSizeImageUrl: String?
          if (_stmt.isNull(_columnIndexOfFullSizeImageUrl)) {
            _tmpFullSizeImageUrl = null
          } else {
            _tmpFullSizeImageUrl = _stmt.getText(_columnIndexOfFullSizeImageUrl)
          }
          val _tmpFullSizeImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfFullSizeImageData)) {
            _tmpFullSizeImageData = null
          } else {
            _tmpFullSizeImageData = _stmt.getBlob(_columnIndexOfFullSizeImageData)
          }
          val _tmpTeaserType: String?
          if (_stmt.isNull(_columnIndexOfTeaserType)) {
            _tmpTeaserType = null
          } else {
            _tmpTeaserType = _stmt.getText(_columnIndexOfTeaserType)
          }
          val _tmpOpenIntentUriString: String?
          if (_stmt.isNull(_columnIndexOfOpenIntentUriString)) {
            _tmpOpenIntentUriString = null
          } else {
            _tmpOpenIntentUriString = _stmt.getText(_columnIndexOfOpenIntentUriString)
          }
          // Arguments are positional and must follow the entity constructor's parameter order,
          // which here matches the column order of the INSERT.
          _item_1 = WidgetArticleEntity(_tmpArticleId,_tmpTopic,_tmpSection,_tmpArticleUrl,_tmpHeadline,_tmpOverhead,_tmpIsBreakingNews,_tmpTimestamp,_tmpJsonPosition,_tmpPreviewImageUrl,_tmpPreviewImageData,_tmpFullSizeImageUrl,_tmpFullSizeImageData,_tmpTeaserType,_tmpOpenIntentUriString)
          _result.add(_item_1)
        }
        // The list is the lambda's last expression, which performSuspending hands back as the
        // method's result.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a missing column
        // or a row read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row, newest timestamp first; rows with equal timestamps come in no set order.
   * Each row maps to an entity exactly as in getAllByIds.
   */
  public override suspend fun getAllSortedByTimestamp(): List<WidgetArticleEntity> {
    val _sql: String = "SELECT * FROM widget_article order by timestamp desc"
    // Read transaction with no arguments to bind, since the SQL is a constant.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfTopic: Int = getColumnIndexOrThrow(_stmt, "topic")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfArticleUrl: Int = getColumnIndexOrThrow(_stmt, "articleUrl")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfIsBreakingNews: Int = getColumnIndexOrThrow(_stmt, "isBreakingNews")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfJsonPosition: Int = getColumnIndexOrThrow(_stmt, "jsonPosition")
        val _columnIndexOfPreviewImageUrl: Int = getColumnIndexOrThrow(_stmt, "previewImageUrl")
        val _columnIndexOfPreviewImageData: Int = getColumnIndexOrThrow(_stmt, "previewImageData")
        val _columnIndexOfFullSizeImageUrl: Int = getColumnIndexOrThrow(_stmt, "fullSizeImageUrl")
        val _columnIndexOfFullSizeImageData: Int = getColumnIndexOrThrow(_stmt, "fullSizeImageData")
        val _columnIndexOfTeaserType: Int = getColumnIndexOrThrow(_stmt, "teaserType")
        val _columnIndexOfOpenIntentUriString: Int = getColumnIndexOrThrow(_stmt, "openIntentUriString")
        val _result: MutableList<WidgetArticleEntity> = mutableListOf()
        // Rows arrive in ORDER BY order and are appended as they come, so the list stays newest
        // first.
        while (_stmt.step()) {
          val _item: WidgetArticleEntity
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpTopic: String?
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic)
          }
          val _tmpSection: String?
          if (_stmt.isNull(_columnIndexOfSection)) {
            _tmpSection = null
          } else {
            _tmpSection = _stmt.getText(_columnIndexOfSection)
          }
          val _tmpArticleUrl: String?
          if (_stmt.isNull(_columnIndexOfArticleUrl)) {
            _tmpArticleUrl = null
          } else {
            _tmpArticleUrl = _stmt.getText(_columnIndexOfArticleUrl)
          }
          val _tmpHeadline: String?
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          }
          val _tmpOverhead: String?
          if (_stmt.isNull(_columnIndexOfOverhead)) {
            _tmpOverhead = null
          } else {
            _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          }
          val _tmpIsBreakingNews: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBreakingNews).toInt()
          _tmpIsBreakingNews = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpJsonPosition: Int
          _tmpJsonPosition = _stmt.getLong(_columnIndexOfJsonPosition).toInt()
          val _tmpPreviewImageUrl: String?
          if (_stmt.isNull(_columnIndexOfPreviewImageUrl)) {
            _tmpPreviewImageUrl = null
          } else {
            _tmpPreviewImageUrl = _stmt.getText(_columnIndexOfPreviewImageUrl)
          }
          val _tmpPreviewImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfPreviewImageData)) {
            _tmpPreviewImageData = null
          } else {
            _tmpPreviewImageData = _stmt.getBlob(_columnIndexOfPreviewImageData)
          }
          val _tmpFullSizeImageUrl: String?
          if (_stmt.isNull(_columnIndexOfFullSizeImageUrl)) {
            _tmpFullSizeImageUrl = null
          } else {
            _tmpFullSizeImageUrl = _stmt.getText(_columnIndexOfFullSizeImageUrl)
          }
          val _tmpFullSizeImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfFullSizeImageData)) {
            _tmpFullSizeImageData = null
          } else {
            _tmpFullSizeImageData = _stmt.getBlob(_columnIndexOfFullSizeImageData)
          }
          val _tmpTeaserType: String?
          if (_stmt.isNull(_columnIndexOfTeaserType)) {
            _tmpTeaserType = null
          } else {
            _tmpTeaserType = _stmt.getText(_columnIndexOfTeaserType)
          }
          val _tmpOpenIntentUriString: String?
          if (_stmt.isNull(_columnIndexOfOpenIntentUriString)) {
            _tmpOpenIntentUriString = null
          } else {
            _tmpOpenIntentUriString = _stmt.getText(_columnIndexOfOpenIntentUriString)
          }
          _item = WidgetArticleEntity(_tmpArticleId,_tmpTopic,_tmpSection,_tmpArticleUrl,_tmpHeadline,_tmpOverhead,_tmpIsBreakingNews,_tmpTimestamp,_tmpJsonPosition,_tmpPreviewImageUrl,_tmpPreviewImageData,_tmpFullSizeImageUrl,_tmpFullSizeImageData,_tmpTeaserType,_tmpOpenIntentUriString)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with the smallest jsonPosition first; ties come in no set order. Row mapping
   * matches getAllByIds.
   */
  public override suspend fun getAllSortedByJsonPosition(): List<WidgetArticleEntity> {
    val _sql: String = "SELECT * FROM widget_article order by jsonPosition asc"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfTopic: Int = getColumnIndexOrThrow(_stmt, "topic")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfArticleUrl: Int = getColumnIndexOrThrow(_stmt, "articleUrl")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfIsBreakingNews: Int = getColumnIndexOrThrow(_stmt, "isBreakingNews")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfJsonPosition: Int = getColumnIndexOrThrow(_stmt, "jsonPosition")
        val _columnIndexOfPreviewImageUrl: Int = getColumnIndexOrThrow(_stmt, "previewImageUrl")
        val _columnIndexOfPreviewImageData: Int = getColumnIndexOrThrow(_stmt, "previewImageData")
        val _columnIndexOfFullSizeImageUrl: Int = getColumnIndexOrThrow(_stmt, "fullSizeImageUrl")
        val _columnIndexOfFullSizeImageData: Int = getColumnIndexOrThrow(_stmt, "fullSizeImageData")
        val _columnIndexOfTeaserType: Int = getColumnIndexOrThrow(_stmt, "teaserType")
        val _columnIndexOfOpenIntentUriString: Int = getColumnIndexOrThrow(_stmt, "openIntentUriString")
        val _result: MutableList<WidgetArticleEntity> = mutableListOf()
        // Appending in step order keeps the ascending jsonPosition order in the returned list.
        while (_stmt.step()) {
          val _item: WidgetArticleEntity
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpTopic: String?
          if (_stmt.isNull(_columnIndexOfTopic)) {
            _tmpTopic = null
          } else {
            _tmpTopic = _stmt.getText(_columnIndexOfTopic)
          }
          val _tmpSection: String?
          if (_stmt.isNull(_columnIndexOfSection)) {
            _tmpSection = null
          } else {
            _tmpSection = _stmt.getText(_columnIndexOfSection)
          }
          val _tmpArticleUrl: String?
          if (_stmt.isNull(_columnIndexOfArticleUrl)) {
            _tmpArticleUrl = null
          } else {
            _tmpArticleUrl = _stmt.getText(_columnIndexOfArticleUrl)
          }
          val _tmpHeadline: String?
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          }
          val _tmpOverhead: String?
          if (_stmt.isNull(_columnIndexOfOverhead)) {
            _tmpOverhead = null
          } else {
            _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          }
          val _tmpIsBreakingNews: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBreakingNews).toInt()
          _tmpIsBreakingNews = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpJsonPosition: Int
          _tmpJsonPosition = _stmt.getLong(_columnIndexOfJsonPosition).toInt()
          val _tmpPreviewImageUrl: String?
          if (_stmt.isNull(_columnIndexOfPreviewImageUrl)) {
            _tmpPreviewImageUrl = null
          } else {
            _tmpPreviewImageUrl = _stmt.getText(_columnIndexOfPreviewImageUrl)
          }
          val _tmpPreviewImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfPreviewImageData)) {
            _tmpPreviewImageData = null
          } else {
            _tmpPreviewImageData = _stmt.getBlob(_columnIndexOfPreviewImageData)
          }
          val _tmpFullSizeImageUrl: String?
          if (_stmt.isNull(_columnIndexOfFullSizeImageUrl)) {
            _tmpFullSizeImageUrl = null
          } else {
            _tmpFullSizeImageUrl = _stmt.getText(_columnIndexOfFullSizeImageUrl)
          }
          val _tmpFullSizeImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfFullSizeImageData)) {
            _tmpFullSizeImageData = null
          } else {
            _tmpFullSizeImageData = _stmt.getBlob(_columnIndexOfFullSizeImageData)
          }
          val _tmpTeaserType: String?
          if (_stmt.isNull(_columnIndexOfTeaserType)) {
            _tmpTeaserType = null
          } else {
            _tmpTeaserType = _stmt.getText(_columnIndexOfTeaserType)
          }
          val _tmpOpenIntentUriString: String?
          if (_stmt.isNull(_columnIndexOfOpenIntentUriString)) {
            _tmpOpenIntentUriString = null
          } else {
            _tmpOpenIntentUriString = _stmt.getText(_columnIndexOfOpenIntentUriString)
          }
          _item = WidgetArticleEntity(_tmpArticleId,_tmpTopic,_tmpSection,_tmpArticleUrl,_tmpHeadline,_tmpOverhead,_tmpIsBreakingNews,_tmpTimestamp,_tmpJsonPosition,_tmpPreviewImageUrl,_tmpPreviewImageData,_tmpFullSizeImageUrl,_tmpFullSizeImageData,_tmpTeaserType,_tmpOpenIntentUriString)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the table in a write transaction; with no WHERE clause every row is removed.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from widget_article"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One step runs the DELETE to completion; a DELETE returns no rows, so the result of step is
      // not needed.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes only the rows of the given topic, inside one write transaction.
   */
  public override suspend fun deleteByTopic(topic: String): Unit {
    // In SQLite == is the same as =. Rows whose topic is NULL never match, because comparing NULL
    // with any value gives NULL rather than true, so they survive this call.
    val _sql: String = "DELETE from widget_article where topic == ?"
    // Write transaction; topic is bound as a parameter rather than spliced into the SQL text, so
    // quotes inside it need no escaping.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, topic)
        // step executes the DELETE; matching zero rows is not an error and leaves the table
        // unchanged.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * requiredConverters is empty because every entity field maps to a plain SQLite type, so no type
   * converter class is needed.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
