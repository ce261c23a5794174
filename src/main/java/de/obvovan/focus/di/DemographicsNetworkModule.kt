/*
 * Builds the networking stack for the demographics service in three steps that feed each other: an
 * OkHttp client, a Retrofit instance on that client, then the API proxy from that Retrofit. The
 * client adds the DemographicsInterceptor first and the logging interceptor second. Because OkHttp
 * runs application interceptors in the order they were added, the log shows each request after
 * DemographicsInterceptor has handled it.
 */
package de.obvovan.focus.di

import android.util.Log
import de.obvovan.focus.data.network.api.DemographicsApi
import de.obvovan.focus.data.network.env.DemographicsHostEnv
import de.obvovan.focus.data.network.interceptors.DemographicsInterceptor
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.preferences.LoggingPrefs
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object DemographicsNetworkModule {
    /**
     * The logging level is read once, when the client is built, so turning logging on or off later
     * does not change a client that already exists.
     */
    fun provideOkHttpClient(sharedPrefsManager: SharedPrefsManager): OkHttpClient {
        // While the app's logging is on, BODY level writes the headers and full bodies of every
        // request and response to logcat.
        val logging = HttpLoggingInterceptor { message -> Log.d("OkHttp Demographics", message) }
            .setLevel(if (LoggingPrefs.isLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        // The read, write and connect timeouts are each 30 seconds, so a stalled call fails after
        // that time at any of these stages.
        return OkHttpClient().newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(DemographicsInterceptor(sharedPrefsManager))
            .addInterceptor(logging)
            .build()
    }

    /**
     * Responses are parsed with Moshi, and every relative endpoint path resolves against the
     * default environment's host.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(DemographicsHostEnv.defaultEnv.host)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    fun provideApi(retrofit: Retrofit): DemographicsApi = retrofit.create(DemographicsApi::class.java)
}
