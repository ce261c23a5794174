/*
 * Room row in favorite_news with one entry per articleId, where url, section and timestamp are
 * required and the other text fields may be null.
 */
package de.obvovan.focus.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_news")
data class FavoriteNewsEntity(
    @PrimaryKey
    val articleId: String,
    val overhead: String?,
    val headline: String?,
    val url: String,
    val imageUrl: String?,
    val section: String,
    val timestampInSeconds: Long,
    val videoType: String?
)
