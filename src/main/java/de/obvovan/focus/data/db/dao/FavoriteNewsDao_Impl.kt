package de.obvovan.focus.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import de.obvovan.focus.data.db.entity.FavoriteNewsEntity

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FavoriteNewsDao_Impl(
  __db: RoomDatabase,
) : FavoriteNewsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFavoriteNewsEntity: EntityInsertAdapter<FavoriteNewsEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFavoriteNewsEntity = object : EntityInsertAdapter<FavoriteNewsEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `news_favorite` (`articleId`,`overhead`,`headline`,`url`,`imageUrl`,`section`,`timestampInSeconds`,`videoType`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FavoriteNewsEntity) {
        statement.bindText(1, entity.articleId)
        val _tmpOverhead: String? = entity.overhead
        if (_tmpOverhead == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpOverhead)
        }
        val _tmpHeadline: String? = entity.headline
        if (_tmpHeadline == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpHeadline)
        }
        statement.bindText(4, entity.url)
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        statement.bindText(6, entity.section)
        statement.bindLong(7, entity.timestampInSeconds)
        val _tmpVideoType: String? = entity.videoType
        if (_tmpVideoType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpVideoType)
        }
      }
    }
  }

  public override suspend fun insert(favoriteNewsEntity: FavoriteNewsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteNewsEntity.insert(_connection, favoriteNewsEntity)
  }

  public override suspend fun getAll(): List<FavoriteNewsEntity> {
    val _sql: String = "SELECT * FROM news_favorite order by timestampInSeconds desc"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt,
            "articleId")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfTimestampInSeconds: Int = getColumnIndexOrThrow(_stmt,
            "timestampInSeconds")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt,
            "videoType")
        val _result: MutableList<FavoriteNewsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteNewsEntity
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpOverhead: String?
          if (_stmt.isNull(_columnIndexOfOverhead)) {
            _tmpOverhead = null
          } else {
            _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          }
          val _tmpHeadline: String?
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          }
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
          val _tmpVideoType: String?
          if (_stmt.isNull(_columnIndexOfVideoType)) {
            _tmpVideoType = null
          } else {
            _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          }
          _item =
              FavoriteNewsEntity(_tmpArticleId,_tmpOverhead,_tmpHeadline,_tmpUrl,_tmpImageUrl,_tmpSection,_tmpTimestampInSeconds,_tmpVideoType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavoriteNewsById(id: String): FavoriteNewsEntity? {
    val _sql: String = "SELECT * FROM news_favorite where articleId == ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt,
            "articleId")
        val _columnIndexOfOverhead: Int = getColumnIndexOrThrow(_stmt, "overhead")
        val _columnIndexOfHeadline: Int = getColumnIndexOrThrow(_stmt, "headline")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfTimestampInSeconds: Int = getColumnIndexOrThrow(_stmt,
            "timestampInSeconds")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt,
            "videoType")
        val _result: FavoriteNewsEntity?
        if (_stmt.step()) {
          val _tmpArticleId: String
          _tmpArticleId = _stmt.getText(_columnIndexOfArticleId)
          val _tmpOverhead: String?
          if (_stmt.isNull(_columnIndexOfOverhead)) {
            _tmpOverhead = null
          } else {
            _tmpOverhead = _stmt.getText(_columnIndexOfOverhead)
          }
          val _tmpHeadline: String?
          if (_stmt.isNull(_columnIndexOfHeadline)) {
            _tmpHeadline = null
          } else {
            _tmpHeadline = _stmt.getText(_columnIndexOfHeadline)
          }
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
          val _tmpVideoType: String?
          if (_stmt.isNull(_columnIndexOfVideoType)) {
            _tmpVideoType = null
          } else {
            _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          }
          _result =
              FavoriteNewsEntity(_tmpArticleId,_tmpOverhead,_tmpHeadline,_tmpUrl,_tmpImageUrl,_tmpSection,_tmpTimestampInSeconds,_tmpVideoType)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(articleId: String) {
    val _sql: String = "DELETE from news_favorite where articleId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, articleId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
