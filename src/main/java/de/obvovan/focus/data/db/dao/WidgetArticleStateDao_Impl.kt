/*
 * Stores and reads one current-article index per app widget in the widget_article_state table,
 * keyed by appWidgetId, on top of Room's RoomDatabase. Writes go through an insert adapter built
 * once in init. getById and deleteById prepare raw statements on the connection that
 * performSuspending supplies and close them when done. Every method suspends, so it must be called
 * from a coroutine.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.obvovan.focus.data.db.entity.WidgetArticleStateEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class WidgetArticleStateDao_Impl(
  __db: RoomDatabase,
) : WidgetArticleStateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWidgetArticleStateEntity:
      EntityInsertAdapter<WidgetArticleStateEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE means a second insert for the same appWidgetId overwrites the stored index
    // instead of failing on the key.
    this.__insertAdapterOfWidgetArticleStateEntity = object :
        EntityInsertAdapter<WidgetArticleStateEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `widget_article_state` (`appWidgetId`,`currentArticleIndex`) VALUES (?,?)"

      // Placeholders are 1-based and follow the column order in the query, and the Int fields are
      // widened to Long for binding.
      protected override fun bind(statement: SQLiteStatement, entity: WidgetArticleStateEntity) {
        statement.bindLong(1, entity.appWidgetId.toLong())
        statement.bindLong(2, entity.currentArticleIndex.toLong())
      }
    }
  }

  public override suspend fun insert(entity: WidgetArticleStateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetArticleStateEntity.insert(_connection, entity)
  }

  public override suspend fun getById(appWidgetId: Int): WidgetArticleStateEntity? {
    val _sql: String = "SELECT * FROM widget_article_state where appWidgetId == ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, appWidgetId.toLong())
        // Columns are found by name, so the order of columns returned by SELECT * does not matter,
        // and a missing column throws.
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfCurrentArticleIndex: Int = getColumnIndexOrThrow(_stmt, "currentArticleIndex")
        // Only the first matching row is read, and when step finds none the result is null.
        val _result: WidgetArticleStateEntity?
        if (_stmt.step()) {
          val _tmpAppWidgetId: Int
          _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          val _tmpCurrentArticleIndex: Int
          _tmpCurrentArticleIndex = _stmt.getLong(_columnIndexOfCurrentArticleIndex).toInt()
          _result = WidgetArticleStateEntity(_tmpAppWidgetId,_tmpCurrentArticleIndex)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(appWidgetId: Int): Unit {
    val _sql: String = "DELETE from widget_article_state where appWidgetId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, appWidgetId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converter classes are listed because both columns bind directly as integers.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
