/*
 * Declares a Room database whose three abstract getters hand out widget DAOs; Room generates their
 * implementations, and create opens the database by its fixed file name.
 */
package de.obvovan.focus.data.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import de.obvovan.focus.data.db.dao.WidgetArticleDao
import de.obvovan.focus.data.db.dao.WidgetArticleStateDao
import de.obvovan.focus.data.db.dao.WidgetSettingsDao

abstract class FolWidgetDatabase : RoomDatabase() {
    abstract fun getWidgetArticleDao(): WidgetArticleDao

    abstract fun getWidgetSettingsDao(): WidgetSettingsDao

    abstract fun getWidgetArticleStateDao(): WidgetArticleStateDao

    companion object {
        /**
         * Each call builds a new instance over the same database file, so callers decide how one
         * instance is shared.
         */
        fun create(context: Context): FolWidgetDatabase {
            return Room.databaseBuilder(
                context = context,
                klass = FolWidgetDatabase::class.java,
                name = "focus_online_widget_database",
            ).build()
        }
    }
}
