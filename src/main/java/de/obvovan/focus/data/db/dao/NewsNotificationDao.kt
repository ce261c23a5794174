/*
 * Declares Room access to the news_notification table: inserting or replacing rows one at a time
 * or as a list, reading all rows or only those with a given published flag, marking rows
 * published, and deleting all rows or those with given article ids. deleteAll, deleteAllById,
 * getNewsNotificationById and updateAllPublishedById are not suspend functions, so they block the
 * calling thread.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import de.obvovan.focus.data.db.entity.NewsNotificationEntity

@Dao
public interface NewsNotificationDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insert(newsNotificationEntity: NewsNotificationEntity)

  /**
   * Inserts every entity in the list, replacing any that clash on a key, so it adds new rows as
   * well as updating existing ones.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun updateAll(newsNotificationEntity: List<NewsNotificationEntity>)

  @Query(value = "SELECT * FROM news_notification")
  public suspend fun getAll(): List<NewsNotificationEntity>

  @Query(value = "DELETE FROM news_notification")
  public fun deleteAll()

  /**
   * Room expands the list into one bound parameter per element; an empty list deletes nothing.
   */
  @Query(value = "DELETE FROM news_notification WHERE articleId IN(:articleId)")
  public fun deleteAllById(articleId: List<String>)

  @Query(value = "SELECT * FROM news_notification where articleId == :id")
  public fun getNewsNotificationById(id: String): NewsNotificationEntity?

  @Query(value = "SELECT * FROM news_notification where isPublished == :publish order by timeStampInMilliSeconds desc")
  public suspend fun getAllByPublish(publish: Boolean): List<NewsNotificationEntity>

  /**
   * Sets isPublished on each listed id; Room stores the Boolean as 1 or 0.
   */
  @Query(value = "UPDATE news_notification SET isPublished = :published WHERE articleId IN (:articleId)")
  public fun updateAllPublishedById(articleId: List<String>, published: Boolean)
}
