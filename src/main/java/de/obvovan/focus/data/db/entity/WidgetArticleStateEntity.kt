/*
 * Room row that stores the index of the article each app widget currently shows, one row per
 * widget id.
 */
package de.obvovan.focus.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "widget_article_state",
    primaryKeys = ["app_widget_id"]
)
data class WidgetArticleStateEntity(
    @ColumnInfo(name = "app_widget_id")
    val appWidgetId: Int,
    @ColumnInfo(name = "current_article_index")
    val currentArticleIndex: Int,
)
