/*
 * Builds the app-wide singletons for Hilt: preference stores, the shared Moshi, event channels,
 * and analytics and push managers, plus entry points for code Hilt does not construct. Moshi feeds
 * SharedPrefsManager and DataStorePrefsManager. SharedPrefsManager in turn feeds the permission,
 * Firebase, tracking-id and push managers, so Dagger creates it before them, whatever the
 * declaration order. Providers marked @Singleton run once per application component, while the
 * unscoped Context and PackageInfo providers run on every injection.
 */
package de.obvovan.focus.di

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.domain.manager.DataStorePrefsManager
import de.obvovan.focus.domain.manager.FirebaseManager
import de.obvovan.focus.domain.manager.PermissionStateManager
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager
import de.obvovan.focus.domain.model.NewsPushEventDispatcher
import de.obvovan.focus.push.CleverPushMigrationManager
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEventChannel
import de.obvovan.focus.util.getPackageInfo

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object AppModule {

    /**
     * Unscoped, but it returns the Application itself, so a plain Context injection gets the
     * application context and never an Activity.
     */
    @Provides
    fun provideApplicationContext(app: Application): Context = app

    @Provides
    @Singleton
    fun provideSharedPrefsManager(
        @ApplicationContext context: Context,
        moshi: Moshi,
    ): SharedPrefsManager {
        return SharedPrefsManager(context, moshi)
    }

    @Provides
    @Singleton
    fun providePermissionStateManager(
        @ApplicationContext context: Context,
        sharedPrefsManager: SharedPrefsManager,
    ): PermissionStateManager {
        return PermissionStateManager(context, sharedPrefsManager)
    }

    /**
     * The event dispatcher and the widget channel must be singletons so that senders and listeners
     * meet on one object; an unscoped provider would give each injection its own instance, and
     * events would not cross between them.
     */
    @Provides
    @Singleton
    fun provideNewsPushEventDispatcher(): NewsPushEventDispatcher {
        return NewsPushEventDispatcher()
    }

    @Provides
    @Singleton
    fun provideSportWidgetUiEventChannel(): SportWidgetUiEventChannel {
        return SportWidgetUiEventChannel()
    }

    @Provides
    @Singleton
    fun provideFirebaseManager(sharedPrefsManager: SharedPrefsManager): FirebaseManager {
        return FirebaseManager(sharedPrefsManager)
    }

    @Provides
    @Singleton
    fun provideTrackingUniqueUserIdManager(
        firebaseManager: FirebaseManager,
        sharedPrefsManager: SharedPrefsManager,
        app: Application,
    ): TrackingUniqueUserIdManager {
        return TrackingUniqueUserIdManager(firebaseManager, sharedPrefsManager, app)
    }

    /**
     * Entry points let classes that Hilt does not construct pull these singletons from the
     * application component, for example through EntryPointAccessors.fromApplication.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FirebaseManagerEntryPoint {
        fun firebaseManager(): FirebaseManager
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SharedPrefsManagerEntryPoint {
        fun sharedPrefsManager(): SharedPrefsManager
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RemoteConfigManagerEntryPoint {
        fun remoteConfigManager(): RemoteConfigManager
    }

    /**
     * pushNotificationManager here is the same CleverPushMigrationManager that
     * providePushNotificationManager builds below.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PushNotificationManagerEntryPoint {
        val dataStorePrefsManager: DataStorePrefsManager
        val pushNotificationManager: PushNotificationManager
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataStorePrefsEntryPoint {
        val dataStorePrefsManager: DataStorePrefsManager
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TrackingUniqueUserIdManagerEntryPoint {
        fun trackingUniqueUserIdManager(): TrackingUniqueUserIdManager
    }

    @Provides
    @Singleton
    fun provideDataStorePrefsManager(
        @ApplicationContext context: Context,
        moshi: Moshi,
    ): DataStorePrefsManager {
        return DataStorePrefsManager(context, moshi)
    }

    @Provides
    @Singleton
    fun provideStringManager(
        app: Application,
    ): StringManager {
        return StringManager(app)
    }

    /**
     * A plain Moshi with no custom adapters; the Retrofit converter factories in the network
     * modules create their own instances instead of using this one.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi
        .Builder()
        .build()

    /**
     * Unscoped, so each injection calls getPackageInfo again; singletons that take it keep the
     * value read when they were created.
     */
    @Provides
    fun providePackageInfo(@ApplicationContext context: Context): PackageInfo {
        return context.getPackageInfo()
    }

    /**
     * Binds the PushNotificationManager type to CleverPushMigrationManager, so every consumer of
     * PushNotificationManager, including the entry point above and RepoModule, receives this one
     * object.
     */
    @Provides
    @Singleton
    fun providePushNotificationManager(
        @ApplicationContext context: Context,
        sharedPrefsManager: SharedPrefsManager,
        remoteConfigManager: RemoteConfigManager,
        dataStorePrefsManager: DataStorePrefsManager,
    ): PushNotificationManager {
        return CleverPushMigrationManager(
            context,
            dataStorePrefsManager,
            sharedPrefsManager,
            remoteConfigManager,
        )
    }
}
