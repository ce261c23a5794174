/*
 * Builds the default, unqualified HTTP stack: a client with FolAppInterceptor and a logger, a
 * Retrofit on the default AWS host env, and FolAppApi. Because these bindings carry no @Named
 * qualifier, any injection point that asks for a plain OkHttpClient or Retrofit receives them. A
 * second unqualified provider of either type would cause a duplicate-binding error.
 */
package de.obvovan.focus.di

import android.util.Log

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.data.network.api.FolAppApi
import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.data.network.interceptors.FolAppInterceptor
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.preferences.LoggingPrefs

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object FocusNetworkModule {

    @Provides
    @Singleton
    fun provideFolAppOkHttpClient(sharedPrefsManager: SharedPrefsManager): OkHttpClient {
        // BODY level writes every header and full body to Log.d for this client, only while the
        // app's logging is on (debug builds, geek mode); otherwise nothing is logged.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            Log.d("OkHttp FolApp AWS", message) }.setLevel(
            if (LoggingPrefs.isLoggingEnabled()) HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
        )

        // FolAppInterceptor is added first, so the logger after it records requests as that
        // interceptor changed them; all three timeouts are 30 seconds.
        return OkHttpClient().newBuilder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(FolAppInterceptor(sharedPrefsManager))
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideFolAppRetrofit(
        okHttpClient: OkHttpClient,
    ): Retrofit {
        // The host is taken from AwsHostEnv.getDefaultEnv() only when this singleton is first
        // created, so a later host change takes effect only in a new process.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(AwsHostEnv.getDefaultEnv().host)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideFolAppApi(retrofit: Retrofit): FolAppApi {
        return retrofit.create(FolAppApi::class.java)
    }
}
