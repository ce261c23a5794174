/*
 * Provides the location lookup stack under the name "location": a client with only a logger, a
 * Retrofit on a fixed base URL, and LocationApi. Unlike the other network modules, it adds no app
 * interceptor and reads no host setting.
 */
package de.obvovan.focus.di

import android.util.Log

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.data.network.api.LocationApi
import de.obvovan.focus.preferences.LoggingPrefs

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object LocationNetworkModule {
    @Provides
    @Singleton
    @Named("location")
    fun provideOkHttpClient(): OkHttpClient {
        // While the app's logging is on, BODY level logs complete request and response bodies.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            Log.d("OkHttp Location", message) }.setLevel(if (LoggingPrefs.isLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        // The logging level is fixed when the client is built; the connect, read and write
        // timeouts are each 30 seconds.
        return OkHttpClient().newBuilder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @Named("location")
    fun provideRetrofit(
        @Named("location") okHttpClient: OkHttpClient,
    ): Retrofit {
        // The base URL is hard-coded and ends with the slash that Retrofit requires; relative
        // paths in LocationApi resolve against it.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://pro.ip-api.com/")
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApi(@Named("location") retrofit: Retrofit): LocationApi {
        return retrofit.create(LocationApi::class.java)
    }
}
