/*
 * Declares Room queries on notification_sport_live: an insert that replaces on conflict, lookups
 * by published flag (optionally narrowed to one eventId) with the newest timestampInMilliseconds
 * first, and deletion of an event's rows.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import de.obvovan.focus.data.db.entity.SportLiveNotificationEntity

@Dao
interface SportLiveNotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SportLiveNotificationEntity)

    @Query("SELECT * FROM notification_sport_live WHERE published = :publish ORDER BY timestampInMilliseconds DESC")
    suspend fun getAllByPublish(publish: Boolean): List<SportLiveNotificationEntity>

    /**
     * Both conditions must hold, so an eventId with no row carrying the requested published flag
     * gives an empty list.
     */
    @Query("SELECT * FROM notification_sport_live WHERE published = :publish AND eventId = :eventId ORDER BY timestampInMilliseconds DESC")
    suspend fun getAllByPublishAndEventId(publish: Boolean, eventId: String): List<SportLiveNotificationEntity>

    @Query("DELETE FROM notification_sport_live WHERE eventId = :eventId")
    suspend fun deleteByEventId(eventId: String)
}
