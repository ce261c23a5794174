/*
 * Stores and reads sport live notification rows in the notification_sport_live table through a
 * Room database. Inserts go through one reusable insert adapter that binds each entity field to a
 * positional parameter. The two read methods each prepare their own SELECT, bind the filter
 * values, look up column indices by name and map every result row back into an entity. Writes run
 * in a writable transaction and reads on a read-only connection without one, all via
 * performSuspending, so callers must call them from a coroutine.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.obvovan.focus.data.db.entity.SportLiveNotificationEntity
import kotlin.reflect.KClass

@Suppress("ktlint", "runtime")
class SportLiveNotificationDao_Impl(private val __db: RoomDatabase) : SportLiveNotificationDao {
  /**
   * Built once per DAO instance and reused for every insert, so its SQL text and its bind order
   * must stay in step with each other.
   */
  private val insertAdapterOfSportLiveNotificationEntity: EntityInsertAdapter<SportLiveNotificationEntity> =
      object : EntityInsertAdapter<SportLiveNotificationEntity>() {
        // INSERT OR REPLACE deletes and replaces a row whose key already exists instead of
        // failing. nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid: an
        // entity with id 0 gets a fresh id, while one with id 42 overwrites row 42.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `notification_sport_live` (`id`,`title`,`subtitle`,`eventId`,`teamHomeId`,`teamAwayId`,`competition`,`messageType`,`timestampInMilliseconds`,`published`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        // Bind indices are 1-based and follow the column order in the INSERT text. Most fields are
        // text, so swapping two bind lines would write values into the wrong columns without any
        // error.
        protected override fun bind(statement: SQLiteStatement, entity: SportLiveNotificationEntity) {
          statement.bindLong(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindText(3, entity.subtitle)
          statement.bindText(4, entity.eventId)
          statement.bindText(5, entity.teamHomeId)
          statement.bindText(6, entity.teamAwayId)
          statement.bindText(7, entity.competition)
          statement.bindText(8, entity.messageType)
          statement.bindLong(9, entity.timestampInMilliseconds)
          // published is stored as 1 or 0 because SQLite has no boolean type; the read methods
          // turn any nonzero value back into true.
          val _tmp: Int = if (entity.published) 1 else 0
          statement.bindLong(10, _tmp.toLong())
        }
      }

  /**
   * Runs in a writable transaction, so the insert commits as one unit.
   */
  override suspend fun insert(entity: SportLiveNotificationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapterOfSportLiveNotificationEntity.insert(_connection, entity)
  }

  /**
   * Returns rows that match both the flag and the event, newest timestamp first. An event with no
   * rows yields an empty list.
   */
  override suspend fun getAllByPublishAndEventId(published: Boolean, eventId: String): List<SportLiveNotificationEntity> {
    val _sql: String = "SELECT * FROM notification_sport_live WHERE published == ? AND eventId == ? ORDER BY timestampInMilliseconds DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (published) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, eventId)
        // Column positions are looked up by name once, before the loop, so every row is read with
        // plain indices. A missing column throws here rather than letting the loop read the wrong
        // one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfTeamHomeId: Int = getColumnIndexOrThrow(_stmt, "teamHomeId")
        val _columnIndexOfTeamAwayId: Int = getColumnIndexOrThrow(_stmt, "teamAwayId")
        val _columnIndexOfCompetition: Int = getColumnIndexOrThrow(_stmt, "competition")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfTimestampInMilliseconds: Int = getColumnIndexOrThrow(_stmt, "timestampInMilliseconds")
        val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
        val _result: MutableList<SportLiveNotificationEntity> = mutableListOf()
        // step() moves to the next row and returns false when no rows are left, so the loop
        // collects every match in the order set by ORDER BY.
        while (_stmt.step()) {
          val _item: SportLiveNotificationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubtitle: String
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpTeamHomeId: String
          _tmpTeamHomeId = _stmt.getText(_columnIndexOfTeamHomeId)
          val _tmpTeamAwayId: String
          _tmpTeamAwayId = _stmt.getText(_columnIndexOfTeamAwayId)
          val _tmpCompetition: String
          _tmpCompetition = _stmt.getText(_columnIndexOfCompetition)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpTimestampInMilliseconds: Long
          _tmpTimestampInMilliseconds = _stmt.getLong(_columnIndexOfTimestampInMilliseconds)
          val _tmpPublished: Boolean
          val _tmp_1: Int
          // The stored value is read as a long and compared with 0, so a stored 1 gives true and 0
          // gives false.
          _tmp_1 = _stmt.getLong(_columnIndexOfPublished).toInt()
          _tmpPublished = _tmp_1 != 0
          _item = SportLiveNotificationEntity(_tmpId,_tmpTitle,_tmpSubtitle,_tmpEventId,_tmpTeamHomeId,_tmpTeamAwayId,_tmpCompetition,_tmpMessageType,_tmpTimestampInMilliseconds,_tmpPublished)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // the row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Maps rows the same way as getAllByPublishAndEventId but filters only on the published flag,
   * across all events, newest first.
   */
  override suspend fun getAllByPublish(published: Boolean): List<SportLiveNotificationEntity> {
    val _sql: String = "SELECT * FROM notification_sport_live WHERE published == ? ORDER BY timestampInMilliseconds DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (published) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfTeamHomeId: Int = getColumnIndexOrThrow(_stmt, "teamHomeId")
        val _columnIndexOfTeamAwayId: Int = getColumnIndexOrThrow(_stmt, "teamAwayId")
        val _columnIndexOfCompetition: Int = getColumnIndexOrThrow(_stmt, "competition")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfTimestampInMilliseconds: Int = getColumnIndexOrThrow(_stmt, "timestampInMilliseconds")
        val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
        val _result: MutableList<SportLiveNotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SportLiveNotificationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubtitle: String
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpTeamHomeId: String
          _tmpTeamHomeId = _stmt.getText(_columnIndexOfTeamHomeId)
          val _tmpTeamAwayId: String
          _tmpTeamAwayId = _stmt.getText(_columnIndexOfTeamAwayId)
          val _tmpCompetition: String
          _tmpCompetition = _stmt.getText(_columnIndexOfCompetition)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpTimestampInMilliseconds: Long
          _tmpTimestampInMilliseconds = _stmt.getLong(_columnIndexOfTimestampInMilliseconds)
          val _tmpPublished: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPublished).toInt()
          _tmpPublished = _tmp_1 != 0
          _item = SportLiveNotificationEntity(_tmpId,_tmpTitle,_tmpSubtitle,_tmpEventId,_tmpTeamHomeId,_tmpTeamAwayId,_tmpCompetition,_tmpMessageType,_tmpTimestampInMilliseconds,_tmpPublished)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row for the event in one write transaction. An eventId with no rows deletes
   * nothing and does not fail.
   */
  override suspend fun deleteByEventId(eventId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM notification_sport_live WHERE eventId == ?"
    // use closes the statement after its single step, and that step is what runs the DELETE.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, eventId)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field is bound and read directly as a long or text, so
     * no type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
