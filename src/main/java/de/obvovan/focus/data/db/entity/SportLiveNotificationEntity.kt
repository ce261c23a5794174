/*
 * Room row in sport_live_notification whose id defaults to 0, which Room treats as unset and
 * replaces with a generated key on insert; the timestamp is in milliseconds.
 */
package de.obvovan.focus.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sport_live_notification")
data class SportLiveNotificationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val subtitle: String,
    val eventId: String,
    val teamHomeId: String,
    val teamAwayId: String,
    val competition: String,
    val messageType: String,
    val timestampInMilliseconds: Long,
    val published: Boolean
)
