/*
 * Declares Room access to the widget_article_state table, keyed by appWidgetId: save, look up and
 * delete one widget's state.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.obvovan.focus.data.db.entity.WidgetArticleStateEntity

@Dao
interface WidgetArticleStateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(state: WidgetArticleStateEntity)

    /**
     * Returns null when no row has that appWidgetId.
     */
    @Query("select * from widget_article_state where appWidgetId = :id")
    suspend fun getById(id: Int): WidgetArticleStateEntity?

    @Query("delete from widget_article_state where appWidgetId = :id")
    suspend fun deleteById(id: Int)
}
