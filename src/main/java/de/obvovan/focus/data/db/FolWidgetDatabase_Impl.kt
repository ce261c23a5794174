package de.obvovan.focus.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import de.obvovan.focus.data.db.dao.WidgetArticleDao
import de.obvovan.focus.data.db.dao.WidgetArticleDao_Impl
import de.obvovan.focus.data.db.dao.WidgetArticleStateDao
import de.obvovan.focus.data.db.dao.WidgetArticleStateDao_Impl
import de.obvovan.focus.data.db.dao.WidgetSettingsDao
import de.obvovan.focus.data.db.dao.WidgetSettingsDao_Impl

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FolWidgetDatabase_Impl : FolWidgetDatabase() {
  private val widgetArticleDaoLazy: Lazy<WidgetArticleDao> = lazy {
    WidgetArticleDao_Impl(this)
  }

  private val widgetSettingsDaoLazy: Lazy<WidgetSettingsDao> = lazy {
    WidgetSettingsDao_Impl(this)
  }

  private val widgetArticleStateDaoLazy: Lazy<WidgetArticleStateDao> = lazy {
    WidgetArticleStateDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "6276394646e632c3a192b97e895f798a", "2fec6e5bcd60c7cb71a25395a0e89648") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `widget_settings` (`appWidgetId` INTEGER NOT NULL, `widgetTopic` TEXT, `refreshType` TEXT, PRIMARY KEY(`appWidgetId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `widget_article` (`articleId` TEXT NOT NULL, `topic` TEXT, `section` TEXT, `articleUrl` TEXT, `headline` TEXT, `overhead` TEXT, `isBreakingNews` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `jsonPosition` INTEGER NOT NULL, `previewImageUrl` TEXT, `previewImageData` BLOB, `fullSizeImageUrl` TEXT, `fullSizeImageData` BLOB, `teaserType` TEXT, `openIntentUriString` TEXT, PRIMARY KEY(`articleId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `widget_article_state` (`appWidgetId` INTEGER NOT NULL, `currentArticleIndex` INTEGER NOT NULL, PRIMARY KEY(`appWidgetId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6276394646e632c3a192b97e895f798a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `widget_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `widget_article`")
        connection.execSQL("DROP TABLE IF EXISTS `widget_article_state`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit =
          dropFtsSyncTriggers(connection)

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWidgetSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidgetSettings.put("appWidgetId", TableInfo.Column("appWidgetId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetSettings.put("widgetTopic", TableInfo.Column("widgetTopic", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetSettings.put("refreshType", TableInfo.Column("refreshType", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetSettings: TableInfo = TableInfo("widget_settings", _columnsWidgetSettings,
            _foreignKeysWidgetSettings, _indicesWidgetSettings)
        val _existingWidgetSettings: TableInfo = TableInfo.read(connection, "widget_settings")
        if (!_infoWidgetSettings.equals(_existingWidgetSettings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |widget_settings(de.obvovan.focus.data.db.entity.WidgetSettingsEntity).
              | Expected:
              |""".trimMargin() + _infoWidgetSettings + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetSettings)
        }
        val _columnsWidgetArticle: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidgetArticle.put("articleId", TableInfo.Column("articleId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("topic", TableInfo.Column("topic", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("section", TableInfo.Column("section", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("articleUrl", TableInfo.Column("articleUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("headline", TableInfo.Column("headline", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("overhead", TableInfo.Column("overhead", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("isBreakingNews", TableInfo.Column("isBreakingNews", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("jsonPosition", TableInfo.Column("jsonPosition", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("previewImageUrl", TableInfo.Column("previewImageUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("previewImageData", TableInfo.Column("previewImageData", "BLOB",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("fullSizeImageUrl", TableInfo.Column("fullSizeImageUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("fullSizeImageData", TableInfo.Column("fullSizeImageData", "BLOB",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("teaserType", TableInfo.Column("teaserType", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticle.put("openIntentUriString", TableInfo.Column("openIntentUriString",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetArticle: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetArticle: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetArticle: TableInfo = TableInfo("widget_article", _columnsWidgetArticle,
            _foreignKeysWidgetArticle, _indicesWidgetArticle)
        val _existingWidgetArticle: TableInfo = TableInfo.read(connection, "widget_article")
        if (!_infoWidgetArticle.equals(_existingWidgetArticle)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |widget_article(de.obvovan.focus.data.db.entity.WidgetArticleEntity).
              | Expected:
              |""".trimMargin() + _infoWidgetArticle + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetArticle)
        }
        val _columnsWidgetArticleState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidgetArticleState.put("appWidgetId", TableInfo.Column("appWidgetId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetArticleState.put("currentArticleIndex",
            TableInfo.Column("currentArticleIndex", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetArticleState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetArticleState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetArticleState: TableInfo = TableInfo("widget_article_state",
            _columnsWidgetArticleState, _foreignKeysWidgetArticleState, _indicesWidgetArticleState)
        val _existingWidgetArticleState: TableInfo = TableInfo.read(connection,
            "widget_article_state")
        if (!_infoWidgetArticleState.equals(_existingWidgetArticleState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |widget_article_state(de.obvovan.focus.data.db.entity.WidgetArticleStateEntity).
              | Expected:
              |""".trimMargin() + _infoWidgetArticleState + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetArticleState)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "widget_settings",
        "widget_article", "widget_article_state")
  }

  public override fun clearAllTables() {
    super.performClear(false, "widget_settings", "widget_article", "widget_article_state")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WidgetArticleDao::class, WidgetArticleDao_Impl.requiredConverters)
    _typeConvertersMap.put(WidgetSettingsDao::class, WidgetSettingsDao_Impl.requiredConverters)
    _typeConvertersMap.put(WidgetArticleStateDao::class,
        WidgetArticleStateDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getWidgetArticleDao(): WidgetArticleDao = widgetArticleDaoLazy.value

  public override fun getWidgetSettingsDao(): WidgetSettingsDao = widgetSettingsDaoLazy.value

  public override fun getWidgetArticleStateDao(): WidgetArticleStateDao =
      widgetArticleStateDaoLazy.value
}
