/*
 * Builds the HTTP stack for CtfApi under the name "ctf": an OkHttpClient carrying CtfInterceptor
 * and a logger, a Retrofit bound to that client, and the CtfApi created from it. The @Named
 * qualifier keeps these apart from the other modules' clients, so each provider here must ask for
 * the "ctf" variant.
 */
package de.obvovan.focus.di

import android.util.Log

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.focus.data.network.api.CtfApi
import de.obvovan.focus.data.network.env.CtfHostEnv
import de.obvovan.focus.data.network.interceptors.CtfInterceptor
import de.obvovan.focus.domain.manager.SharedPrefsManager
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
object CtfNetworkModule {

    @Provides
    @Singleton
    @Named("ctf")
    fun provideCtfHttpClient(sharedPrefsManager: SharedPrefsManager): OkHttpClient {
        // The logging level is fixed once, when this singleton is built; turning logging on or off
        // later does not change this client.
        val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d("OkHttp Ctf", message) }
            .setLevel(if (LoggingPrefs.isLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        // CtfInterceptor is added before the logger, so logged requests already show its changes;
        // each timeout is 30 seconds.
        return OkHttpClient().newBuilder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(CtfInterceptor(sharedPrefsManager))
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @Named("ctf")
    fun provideCtfRetrofit(
        @Named("ctf") okHttpClient: OkHttpClient,
    ): Retrofit {
        // The default env's host is read once at creation, and Retrofit throws if it lacks a
        // trailing slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(CtfHostEnv.getDefaultEnv().host)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideCtfApi(@Named("ctf") retrofit: Retrofit): CtfApi {
        return retrofit.create(CtfApi::class.java)
    }
}
