/*
 * Reads and writes one settings row per app widget in the widget_settings table, holding a
 * nullable topic and refresh type under an appWidgetId key. insert reuses an adapter built in
 * init, and its INSERT OR REPLACE overwrites any row with the same key. getById and deleteById
 * prepare statements on the connection that performSuspending provides and close them in finally.
 * Null strings are stored as SQL NULL and read back as null, so a row written with no topic comes
 * back without one.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.obvovan.focus.data.db.entity.WidgetSettingsEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class WidgetSettingsDao_Impl(
  __db: RoomDatabase,
) : WidgetSettingsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWidgetSettingsEntity: EntityInsertAdapter<WidgetSettingsEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfWidgetSettingsEntity = object : EntityInsertAdapter<WidgetSettingsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `widget_settings` (`appWidgetId`,`widgetTopic`,`refreshType`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetSettingsEntity) {
        statement.bindLong(1, entity.appWidgetId.toLong())
        // A null topic or refresh type is bound as SQL NULL rather than text, so an entity with
        // widgetTopic null and refreshType set binds NULL at index 2 and text at index 3.
        val _tmpWidgetTopic: String? = entity.widgetTopic
        if (_tmpWidgetTopic == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpWidgetTopic)
        }
        val _tmpRefreshType: String? = entity.refreshType
        if (_tmpRefreshType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRefreshType)
        }
      }
    }
  }

  public override suspend fun insert(entity: WidgetSettingsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetSettingsEntity.insert(_connection, entity)
  }

  public override suspend fun getById(appWidgetId: Int): WidgetSettingsEntity? {
    val _sql: String = "SELECT * FROM widget_settings where appWidgetId == ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, appWidgetId.toLong())
        // Each column index is looked up by name once before stepping, and the lookup throws if
        // the column is absent.
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfWidgetTopic: Int = getColumnIndexOrThrow(_stmt, "widgetTopic")
        val _columnIndexOfRefreshType: Int = getColumnIndexOrThrow(_stmt, "refreshType")
        // When no row matches, the result is null, and only the first row is read.
        val _result: WidgetSettingsEntity?
        if (_stmt.step()) {
          val _tmpAppWidgetId: Int
          _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          // isNull is checked first so that an SQL NULL becomes Kotlin null instead of being read
          // as text.
          val _tmpWidgetTopic: String?
          if (_stmt.isNull(_columnIndexOfWidgetTopic)) {
            _tmpWidgetTopic = null
          } else {
            _tmpWidgetTopic = _stmt.getText(_columnIndexOfWidgetTopic)
          }
          val _tmpRefreshType: String?
          if (_stmt.isNull(_columnIndexOfRefreshType)) {
            _tmpRefreshType = null
          } else {
            _tmpRefreshType = _stmt.getText(_columnIndexOfRefreshType)
          }
          _result = WidgetSettingsEntity(_tmpAppWidgetId,_tmpWidgetTopic,_tmpRefreshType)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(appWidgetId: Int): Unit {
    val _sql: String = "DELETE from widget_settings where appWidgetId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, appWidgetId.toLong())
        // Runs the delete, and an appWidgetId with no row simply removes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
