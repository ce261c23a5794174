package de.obvovan.focus.di

import android.util.Log

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.R
import de.obvovan.focus.data.network.api.BurdaProductsApi
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object BurdaProductsNetworkModel {

    @Provides
    @Singleton
    @Named("burdaProducts")
    fun provideBurdaProductsOkHttpClient(): OkHttpClient {
        // While the app's logging is on, BODY level logs headers and full bodies through Log.d,
        // and buffers each body in memory to do so.
        val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d("OkHttp", message) }
            .setLevel(if (LoggingPrefs.isLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        // These 30-second limits apply to each phase, instead of OkHttp's 10-second defaults. A
        // stalled call can wait up to 30 s in each phase before failing.
        return OkHttpClient().newBuilder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @Named("burdaProducts")
    fun provideBurdaProductsRetrofit(
        @Named("burdaProducts") okHttpClient: OkHttpClient,
    ): Retrofit {
        // Retrofit rejects a base URL without a trailing slash. Relative endpoint paths resolve
        // against this URL: the products host of the host settings.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(HostPreferenceConfig.fetchCurrentHostOnly(R.array.products_host_config_array) + "/")
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideBurdaProductApi(@Named("burdaProducts") retrofit: Retrofit): BurdaProductsApi {
        return retrofit.create(BurdaProductsApi::class.java)
    }
}
