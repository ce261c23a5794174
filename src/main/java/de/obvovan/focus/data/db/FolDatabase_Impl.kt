package de.obvovan.focus.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import de.obvovan.focus.data.db.dao.FavoriteNewsDao
import de.obvovan.focus.data.db.dao.FavoriteNewsDao_Impl
import de.obvovan.focus.data.db.dao.NewsNotificationDao
import de.obvovan.focus.data.db.dao.NewsNotificationDao_Impl
import de.obvovan.focus.data.db.dao.SportLiveNotificationDao
import de.obvovan.focus.data.db.dao.SportLiveNotificationDao_Impl

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:class-signature")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class FolDatabase_Impl : FolDatabase() {
    private val _favoriteNewsDao: Lazy<FavoriteNewsDao> =
        lazy {
            FavoriteNewsDao_Impl(
                this as FolDatabase_Impl,
            )
        }

    private val _newsNotificationDao: Lazy<NewsNotificationDao> =
        lazy {
            NewsNotificationDao_Impl(
                this as FolDatabase_Impl,
            )
        }

    private val _sportLiveNotificationDao: Lazy<SportLiveNotificationDao> =
        lazy {
            SportLiveNotificationDao_Impl(
                this as FolDatabase_Impl,
            )
        }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate =
            object : RoomOpenDelegate(2, "eab7c14270fff4359e69d67df20b9fbe", "2523153349ec0c93f108ccb28f500735") {
                public override fun createAllTables(connection: SQLiteConnection) {
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `news_favorite` (`articleId` TEXT NOT NULL, `overhead` TEXT, `headline` TEXT, `url` TEXT NOT NULL, `imageUrl` TEXT, `section` TEXT NOT NULL, `timestampInSeconds` INTEGER NOT NULL, `videoType` TEXT, PRIMARY KEY(`articleId`))",
                    )
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `notification_news` (`articleId` TEXT NOT NULL, `overhead` TEXT NOT NULL, `headline` TEXT NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT, `section` TEXT NOT NULL, `timestampInSeconds` INTEGER NOT NULL, `breakingNews` INTEGER NOT NULL, `read` INTEGER NOT NULL, `published` INTEGER NOT NULL, `rubrik` TEXT, `videoType` TEXT, PRIMARY KEY(`articleId`))",
                    )
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `notification_sport_live` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `eventId` TEXT NOT NULL, `teamHomeId` TEXT NOT NULL, `teamAwayId` TEXT NOT NULL, `competition` TEXT NOT NULL, `messageType` TEXT NOT NULL, `timestampInMilliseconds` INTEGER NOT NULL, `published` INTEGER NOT NULL)",
                    )
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                    )
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eab7c14270fff4359e69d67df20b9fbe')",
                    )
                }

                public override fun dropAllTables(connection: SQLiteConnection) {
                    connection.execSQL("DROP TABLE IF EXISTS `news_favorite`")
                    connection.execSQL("DROP TABLE IF EXISTS `notification_news`")
                    connection.execSQL("DROP TABLE IF EXISTS `notification_sport_live`")
                }

                public override fun onCreate(connection: SQLiteConnection) {
                }

                public override fun onOpen(connection: SQLiteConnection) {
                    internalInitInvalidationTracker(connection)
                }

                public override fun onPreMigrate(connection: SQLiteConnection) {
                    dropFtsSyncTriggers(connection)
                }

                public override fun onPostMigrate(connection: SQLiteConnection) {
                }

                public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    val _columnsFavoriteNewsEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsFavoriteNewsEntity.put("articleId", TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("overhead", TableInfo.Column("overhead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("headline", TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("section", TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("timestampInSeconds", TableInfo.Column("timestampInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFavoriteNewsEntity.put("videoType", TableInfo.Column("videoType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysFavoriteNewsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesFavoriteNewsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoFavoriteNewsEntity: TableInfo = TableInfo("news_favorite", _columnsFavoriteNewsEntity, _foreignKeysFavoriteNewsEntity, _indicesFavoriteNewsEntity)
                    val _existingFavoriteNewsEntity: TableInfo = TableInfo.read(connection, "news_favorite")
                    if (!_infoFavoriteNewsEntity.equals(_existingFavoriteNewsEntity)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            (
                                "news_favorite(de.obvovan.focus.data.db.entity.FavoriteNewsEntity).\n" +
                                    " Expected:\n" + _infoFavoriteNewsEntity + "\n" +
                                    " Found:\n" + _existingFavoriteNewsEntity
                            ),
                        )
                    }
                    val _columnsNewsNotificationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsNewsNotificationEntity.put("articleId", TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("overhead", TableInfo.Column("overhead", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("headline", TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("section", TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("timestampInSeconds", TableInfo.Column("timestampInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("breakingNews", TableInfo.Column("breakingNews", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("read", TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("published", TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("rubrik", TableInfo.Column("rubrik", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsNewsNotificationEntity.put("videoType", TableInfo.Column("videoType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysNewsNotificationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesNewsNotificationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoNewsNotificationEntity: TableInfo = TableInfo("notification_news", _columnsNewsNotificationEntity, _foreignKeysNewsNotificationEntity, _indicesNewsNotificationEntity)
                    val _existingNewsNotificationEntity: TableInfo = TableInfo.read(connection, "notification_news")
                    if (!_infoNewsNotificationEntity.equals(_existingNewsNotificationEntity)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            (
                                "notification_news(de.obvovan.focus.data.db.entity.NewsNotificationEntity).\n" +
                                    " Expected:\n" + _infoNewsNotificationEntity + "\n" +
                                    " Found:\n" + _existingNewsNotificationEntity
                            ),
                        )
                    }
                    val _columnsSportLiveNotificationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsSportLiveNotificationEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("eventId", TableInfo.Column("eventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("teamHomeId", TableInfo.Column("teamHomeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("teamAwayId", TableInfo.Column("teamAwayId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("competition", TableInfo.Column("competition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("messageType", TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("timestampInMilliseconds", TableInfo.Column("timestampInMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSportLiveNotificationEntity.put("published", TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysSportLiveNotificationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesSportLiveNotificationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoSportLiveNotificationEntity: TableInfo = TableInfo("notification_sport_live", _columnsSportLiveNotificationEntity, _foreignKeysSportLiveNotificationEntity, _indicesSportLiveNotificationEntity)
                    val _existingSportLiveNotificationEntity: TableInfo = TableInfo.read(connection, "notification_sport_live")
                    if (!_infoSportLiveNotificationEntity.equals(_existingSportLiveNotificationEntity)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            (
                                "notification_sport_live(de.obvovan.focus.data.db.entity.SportLiveNotificationEntity).\n" +
                                    " Expected:\n" + _infoSportLiveNotificationEntity + "\n" +
                                    " Found:\n" + _existingSportLiveNotificationEntity
                            ),
                        )
                    }
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "news_favorite",
            "notification_news",
            "notification_sport_live",
        )
    }

    public override fun clearAllTables() {
        super.performClear(false, "news_favorite", "notification_news", "notification_sport_live")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(FavoriteNewsDao::class, FavoriteNewsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(NewsNotificationDao::class, NewsNotificationDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(SportLiveNotificationDao::class, SportLiveNotificationDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun getFavoriteNewsDao(): FavoriteNewsDao = _favoriteNewsDao.value

    public override fun getNewsNotificationDao(): NewsNotificationDao = _newsNotificationDao.value

    public override fun getSportLiveNotificationDao(): SportLiveNotificationDao = _sportLiveNotificationDao.value
}
