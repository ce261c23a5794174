/*
 * Creates the two databases once per app and exposes them through injection and through
 * DatabaseEntryPoint for code Hilt does not construct. It also hands out FavoriteNewsDao, taken
 * from the single FolDatabase.
 */
package de.obvovan.focus.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.data.db.FolDatabase
import de.obvovan.focus.data.db.FolWidgetDatabase
import de.obvovan.focus.data.db.dao.FavoriteNewsDao

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object DataModule {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DatabaseEntryPoint {
        val database: FolDatabase
        val widgetDatabase: FolWidgetDatabase
    }

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): FolDatabase {
        return FolDatabase.create(context)
    }

    @Provides
    @Singleton
    fun provideWidgetDatabase(@ApplicationContext context: Context): FolWidgetDatabase {
        return FolWidgetDatabase.create(context)
    }

    /**
     * The DAO comes from the singleton FolDatabase, so every injection of it works on that same
     * database instance.
     */
    @Provides
    @Singleton
    fun provideFavoriteNewsDao(database: FolDatabase): FavoriteNewsDao {
        return database.getFavoriteNewsDao()
    }
}
