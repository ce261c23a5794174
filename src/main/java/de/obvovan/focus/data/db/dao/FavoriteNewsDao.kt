/*
 * Declares the Room queries for the news_favorite table: saving a favorite, listing every favorite
 * newest first by timestampInSeconds, looking one up by articleId, and deleting by articleId.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import de.obvovan.focus.data.db.entity.FavoriteNewsEntity

@Dao
public interface FavoriteNewsDao {
  /**
   * With REPLACE, a row that clashes on a key or unique constraint is overwritten instead of
   * making the insert fail.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insert(favoriteNewsEntity: FavoriteNewsEntity)

  @Query(value = "SELECT * FROM news_favorite order by timestampInSeconds desc")
  public suspend fun getAll(): List<FavoriteNewsEntity>

  /**
   * This is not a suspend function, so it blocks the calling thread; it returns null when no row
   * has this articleId.
   */
  @Query(value = "SELECT * FROM news_favorite where articleId == :id")
  public fun getFavoriteNewsById(id: String): FavoriteNewsEntity?

  @Query(value = "DELETE from news_favorite where articleId == :articleId")
  public suspend fun delete(articleId: String)
}
