/*
 * Gives each config subclass typed reads from the shared FirebaseRemoteConfig instance, returning
 * the values that were last activated. It also has a suspending fetchAndActivate that turns any
 * failure into a logged false.
 */
package de.obvovan.focus.util.remote_config

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.util.Utils
import kotlinx.coroutines.tasks.await

abstract class BaseRemoteConfig {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    protected open fun getString(key: String): String = remoteConfig.getString(key) ?: ""

    protected open fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    protected open fun getLong(key: String): Long = remoteConfig.getLong(key)

    /**
     * True means that this call activated newly fetched values.
     */
    suspend fun fetchAndActivate(): Boolean = try {
        remoteConfig.fetchAndActivate().await() ?: false
    } catch (exception: Exception) {
        Log.e(Utils.getLogTag(this), "Unable to fetch and activate remote config", exception)
        false
    }
}
