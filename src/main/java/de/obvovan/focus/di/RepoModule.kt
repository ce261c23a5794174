/*
 * Binds each repository interface to its Impl, built once per app from the managers, APIs and DAO
 * of the other modules. Callers inject the interface type, so changing an implementation means
 * changing only its provider here. Several repositories take the same SharedPrefsManager,
 * RemoteConfigManager and PushNotificationManager singletons, so they all work on shared manager
 * objects.
 */
package de.obvovan.focus.di

import android.content.Context
import android.content.pm.PackageInfo

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.data.db.dao.FavoriteNewsDao
import de.obvovan.focus.data.network.api.BurdaProductsApi
import de.obvovan.focus.data.network.api.CtfApi
import de.obvovan.focus.data.network.api.FolAppApi
import de.obvovan.focus.data.network.api.LocationApi
import de.obvovan.focus.data.repo.AppRatingRepository
import de.obvovan.focus.data.repo.BurdaProductsRepository
import de.obvovan.focus.data.repo.FocusPlusRepository
import de.obvovan.focus.data.repo.PushNotificationRepository
import de.obvovan.focus.data.repo.RatingRepository
import de.obvovan.focus.data.repo.RetrofitHostRepository
import de.obvovan.focus.data.repo.SportNotificationRepository
import de.obvovan.focus.data.repo.SportWidgetRepository
import de.obvovan.focus.data.repo.VideoAutoPlayRepository
import de.obvovan.focus.data.repo.WeatherWidgetRepository
import de.obvovan.focus.data.repo.WebArticleRepository
import de.obvovan.focus.domain.manager.DataStorePrefsManager
import de.obvovan.focus.domain.manager.LocationManager
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager
import de.obvovan.focus.domain.remote_config.AppRatingRemoteConfig
import de.obvovan.focus.domain.repo.AppRatingRepositoryImpl
import de.obvovan.focus.domain.repo.BurdaProductsRepositoryImpl
import de.obvovan.focus.domain.repo.FocusPlusRepositoryImpl
import de.obvovan.focus.domain.repo.PushNotificationRepositoryImpl
import de.obvovan.focus.domain.repo.RatingRepositoryImpl
import de.obvovan.focus.domain.repo.RetrofitHostRepositoryImpl
import de.obvovan.focus.domain.repo.SportNotificationRepositoryImpl
import de.obvovan.focus.domain.repo.SportWidgetRepositoryImpl
import de.obvovan.focus.domain.repo.VideoAutoPlayRepositoryImpl
import de.obvovan.focus.domain.repo.WebArticleRepositoryImpl
import de.obvovan.focus.overview.widget.data.repository.WeatherWidgetRepositoryImpl
import de.obvovan.focus.push.PushNotificationManager

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object RepoModule {

    /**
     * The PushNotificationManager passed in is the CleverPushMigrationManager from AppModule.
     */
    @Provides
    @Singleton
    fun providePushNotificationRepository(
        pushNotificationManager: PushNotificationManager,
        remoteConfigManager: RemoteConfigManager,
        sharedPrefsManager: SharedPrefsManager,
    ): PushNotificationRepository {
        return PushNotificationRepositoryImpl(
            pushNotificationManager,
            remoteConfigManager,
            sharedPrefsManager,
        )
    }

    /**
     * Uses FolAppApi from the unqualified stack in FocusNetworkModule, together with DataStore
     * preferences and the same push manager as the push repository.
     */
    @Provides
    @Singleton
    fun provideSportNotificationRepository(
        dataStorePrefsManager: DataStorePrefsManager,
        folAppApi: FolAppApi,
        remoteConfigManager: RemoteConfigManager,
        pushNotificationManager: PushNotificationManager
    ): SportNotificationRepository {
        return SportNotificationRepositoryImpl(
            dataStorePrefsManager,
            folAppApi,
            remoteConfigManager,
            pushNotificationManager
        )
    }

    /**
     * Receives the same DataStorePrefsManager as SportNotificationRepository, so both use one
     * store.
     */
    @Provides
    @Singleton
    fun provideSportWidgetRepository(
        dataStorePrefsManager: DataStorePrefsManager
    ): SportWidgetRepository {
        return SportWidgetRepositoryImpl(
            dataStorePrefsManager,
        )
    }

    /**
     * Combines CtfApi from the "ctf" stack with local favorites through FavoriteNewsDao from
     * DataModule, plus preferences, remote config and the tracking-id manager.
     */
    @Provides
    @Singleton
    fun provideWebArticleRepository(
        ctfApi: CtfApi,
        favoriteNewsDao: FavoriteNewsDao,
        sharedPrefsManager: SharedPrefsManager,
        remoteConfigManager: RemoteConfigManager,
        trackingUniqueUserIdManager: TrackingUniqueUserIdManager,
    ): WebArticleRepository {
        return WebArticleRepositoryImpl(
            ctfApi,
            favoriteNewsDao,
            sharedPrefsManager,
            remoteConfigManager,
            trackingUniqueUserIdManager,
        )
    }

    /**
     * BurdaProductsApi comes from the "burdaProducts" Retrofit, whose base URL is the products
     * host read from the host settings when that Retrofit was built.
     */
    @Provides
    @Singleton
    fun provideBurdaProductRepository(
        burdaProductsApi: BurdaProductsApi,
        stringManager: StringManager
    ): BurdaProductsRepository {
        return BurdaProductsRepositoryImpl(
            burdaProductsApi,
            stringManager
        )
    }

    /**
     * PackageInfo is unscoped, but this repository is a singleton, so it keeps the package info
     * read when it was first created.
     */
    @Provides
    @Singleton
    fun provideRatingRepository(
        remoteConfigManager: RemoteConfigManager,
        sharedPrefsManager: SharedPrefsManager,
        packageInfo: PackageInfo
    ): RatingRepository {
        return RatingRepositoryImpl(
            remoteConfigManager,
            sharedPrefsManager,
            packageInfo
        )
    }

    /**
     * Unlike RatingRepository, it takes AppRatingRemoteConfig and the application context rather
     * than RemoteConfigManager.
     */
    @Provides
    @Singleton
    fun provideAppRatingRepository(
        appRatingRemoteConfig: AppRatingRemoteConfig,
        sharedPrefsManager: SharedPrefsManager,
        @ApplicationContext context: Context
    ): AppRatingRepository {
        return AppRatingRepositoryImpl(appRatingRemoteConfig, sharedPrefsManager, context)
    }

    @Provides
    @Singleton
    fun provideFocusPlusRepository(remoteConfigManager: RemoteConfigManager): FocusPlusRepository {
        return FocusPlusRepositoryImpl(
            remoteConfigManager,
        )
    }

    /**
     * Draws on two network stacks, FolAppApi (unqualified) and LocationApi (named "location"),
     * with LocationManager supplied from the graph.
     */
    @Provides
    @Singleton
    fun provideWeatherWidgetsRepository(
        folAppApi: FolAppApi,
        locationApi: LocationApi,
        locationManager: LocationManager
    ): WeatherWidgetRepository {
        return WeatherWidgetRepositoryImpl(folAppApi, locationApi, locationManager)
    }

    @Provides
    @Singleton
    fun provideVideoAutoPlayRepository(
        sharedPrefsManager: SharedPrefsManager,
        remoteConfigManager: RemoteConfigManager
    ): VideoAutoPlayRepository {
        return VideoAutoPlayRepositoryImpl(sharedPrefsManager, remoteConfigManager)
    }

    @Provides
    @Singleton
    fun provideRetrofitHostRepository(sharedPrefsManager: SharedPrefsManager): RetrofitHostRepository {
        return RetrofitHostRepositoryImpl(sharedPrefsManager)
    }
}
