// Stand-in for the Tealium tag-management SDK (com.tealium, not served by any registry).
// Only what the app's TealiumHelper calls: an instance per name that keeps every event and view it
// is handed (nothing is sent anywhere), a visitor id kept in the app's preferences, and the app,
// connection and device values the SDK's collectors would add.
package com.tealium.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.util.UUID

/** Something handed to [Tealium.track]: an event or a view, with its data. */
sealed class Dispatch(val name: String, val data: Map<String, Any?>)

class TealiumEvent(eventName: String, data: Map<String, Any?> = emptyMap()) : Dispatch(eventName, data)

class TealiumView(viewName: String, data: Map<String, Any?> = emptyMap()) : Dispatch(viewName, data)

class Tealium private constructor(private val application: Application) {

    private val tracked = mutableListOf<Dispatch>()

    /** Everything tracked so far, oldest first. */
    val dispatches: List<Dispatch> get() = synchronized(tracked) { tracked.toList() }

    /** A random id made on first use and kept in the app's preferences. */
    val visitorId: String
        get() {
            val prefs = application.getSharedPreferences("tealium_visitor", Context.MODE_PRIVATE)
            return prefs.getString("visitor_id", null)
                ?: UUID.randomUUID().toString().replace("-", "").also {
                    prefs.edit().putString("visitor_id", it).apply()
                }
        }

    fun track(dispatch: Dispatch) {
        synchronized(tracked) { tracked += dispatch }
    }

    /** The values of the app, connectivity and device collectors. */
    fun collectorData(): Map<String, Any> {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        return mapOf(
            "app_name" to application.applicationInfo.loadLabel(application.packageManager).toString(),
            "app_version" to (packageInfo.versionName ?: ""),
            "app_build" to packageInfo.longVersionCode.toString(),
            "app_rdns" to application.packageName,
            "connection_type" to connectionType(),
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
        )
    }

    private fun connectionType(): String {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }

    companion object {
        private val instances = mutableMapOf<String, Tealium>()

        /** The instance of this name, made on first call. */
        @JvmStatic
        fun create(name: String, application: Application): Tealium = synchronized(instances) {
            instances.getOrPut(name) { Tealium(application) }
        }

        @JvmStatic
        operator fun get(name: String): Tealium? = synchronized(instances) { instances[name] }
    }
}
