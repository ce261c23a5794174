package de.obvovan.focus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.obvovan.focus.data.db.entity.WidgetArticleEntity

@Dao
interface WidgetArticleDao {
    // Einfügen mit Ersetzen bei Konflikt (ON CONFLICT REPLACE)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(article: WidgetArticleEntity)

    // Mehrere Artikel auf einmal einfügen.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(articles: List<WidgetArticleEntity>)

    /**
     * Room expands ids to one placeholder per element, and an empty list matches no rows.
     */
    @Query("SELECT * FROM widget_articles WHERE articleId IN (:ids)")
    suspend fun getAllByIds(ids: List<String>): List<WidgetArticleEntity>

    // Alle zwischengespeicherten Artikel laden
    @Query("SELECT * FROM widget_articles ORDER BY cachedAt DESC")
    suspend fun getAllSortedByTimestamp(): List<WidgetArticleEntity>

    @Query("SELECT * FROM widget_articles")
    suspend fun getAllSortedByJsonPosition(): List<WidgetArticleEntity>

    /**
     * Removes every cached article row in one statement.
     */
    @Query("DELETE FROM widget_articles")
    suspend fun deleteAll()

    /**
     * Removes the cached articles of one topic; those of the other topics stay.
     */
    @Query("DELETE FROM widget_articles WHERE topic = :topic")
    suspend fun deleteByTopic(topic: String)
}
