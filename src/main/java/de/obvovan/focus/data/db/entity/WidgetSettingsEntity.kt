/*
 * Room row holding each app widget's topic and refresh type as nullable strings, one row per
 * widget id.
 */
package de.obvovan.focus.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "widget_settings",
    primaryKeys = ["app_widget_id"]
)
data class WidgetSettingsEntity(
    @ColumnInfo(name = "app_widget_id")
    val appWidgetId: Int,

    @ColumnInfo(name = "widget_topic")
    val widgetTopic: String?,

    @ColumnInfo(name = "refresh_type")
    val refreshType: String?,
)
