/*
 * Room database of the app, stored under the name "focus_online_database", giving access to three
 * DAOs: favourite news, news notifications and sport live notifications. create builds a new
 * instance on each call, with no migrations or extra options.
 */
package de.obvovan.focus.data.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import de.obvovan.focus.data.db.dao.FavoriteNewsDao
import de.obvovan.focus.data.db.dao.NewsNotificationDao
import de.obvovan.focus.data.db.dao.SportLiveNotificationDao

abstract class FolDatabase : RoomDatabase() {
    abstract fun getFavoriteNewsDao(): FavoriteNewsDao

    abstract fun getNewsNotificationDao(): NewsNotificationDao

    abstract fun getSportLiveNotificationDao(): SportLiveNotificationDao

    companion object {
        fun create(context: Context): FolDatabase {
            return Room.databaseBuilder(
                context = context,
                klass = FolDatabase::class.java,
                name = "focus_online_database",
            ).build()
        }
    }
}
