/*
 * Room row in news_notification keyed by articleId, holding article display fields plus
 * breakingNews, read and published flags, where only imageUrl, rubrik and videoType may be null.
 */
package de.obvovan.focus.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news_notification")
data class NewsNotificationEntity(
    @PrimaryKey
    val articleId: String,
    val overhead: String,
    val headline: String,
    val url: String,
    val imageUrl: String?,
    val section: String,
    val timestampInSeconds: Long,
    val breakingNews: Boolean,
    val read: Boolean,
    val published: Boolean,
    val rubrik: String?,
    val videoType: String?
)
