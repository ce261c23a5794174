package de.obvovan.focus.di

import android.util.Log

import de.obvovan.focus.data.network.api.EscenicApi
import de.obvovan.focus.data.network.env.EscenicHostEnv
import de.obvovan.focus.data.network.interceptors.EscenicInterceptor
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.preferences.LoggingPrefs

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Module for injecting network dependencies
 */
object EscenicNetworkModule {

    /**
     * Provides OkHttp client instance
     * Adds EscenicInterceptor and a body logging interceptor to the escenic requests
     */
    fun provideEscenicOkHttpClient(sharedPrefsManager: SharedPrefsManager): OkHttpClient {
        // While the app's logging is on, BODY level writes full request and response bodies to
        // Logcat under the tag "OkHttp Escenic".
        val logging = HttpLoggingInterceptor { Log.d("OkHttp Escenic", it) }
        logging.level = if (LoggingPrefs.isLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // OkHttp runs application interceptors in the order they are added, so the logger sees the
        // request after EscenicInterceptor has processed it. All three timeouts are 30 seconds.
        return OkHttpClient().newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(EscenicInterceptor(sharedPrefsManager))
            .addInterceptor(logging)
            .build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so
     * EscenicHostEnv.defaultEnv.host must keep that form.
     */
    fun provideEscenicRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(EscenicHostEnv.defaultEnv.host)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }


    /**
     * Builds the EscenicApi implementation from the given Retrofit, using its client, base URL and
     * Moshi converter.
     */
    fun provideEscenicApi(retrofit: Retrofit): EscenicApi {
        return retrofit.create(EscenicApi::class.java)
    }
}
