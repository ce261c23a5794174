/*
 * Declares the Room access methods for widget_settings rows keyed by appWidgetId: insert replaces
 * any row with the same key, getById returns null when none matches, and deleteById removes the
 * row.
 */
package de.obvovan.focus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.obvovan.focus.data.db.entity.WidgetSettingsEntity

@Dao
interface WidgetSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: WidgetSettingsEntity)

    @Query("SELECT * FROM widget_settings where appWidgetId == :appWidgetId")
    suspend fun getById(appWidgetId: Int): WidgetSettingsEntity?

    @Query("DELETE from widget_settings where appWidgetId == :appWidgetId")
    suspend fun deleteById(appWidgetId: Int)
}
