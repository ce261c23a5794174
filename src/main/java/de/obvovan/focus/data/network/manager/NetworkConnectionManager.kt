/*
 * Keeps one process-wide flag for whether a network with internet capability over Wi-Fi or
 * cellular is available, and a system callback updates it. startNetworkCallback must run with a
 * Context before the flag can become true, and until then isConnected reports false.
 */
package de.obvovan.focus.data.network.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import kotlin.properties.Delegates

@SuppressLint("StaticFieldLeak")
object NetworkConnectionManager {
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Transport types in one request count as alternatives, so either Wi-Fi or cellular satisfies
     * it.
     */
    private val networkRequest: NetworkRequest =
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

    /**
     * Each assignment is logged, and the flag starts as false.
     */
    private var connected: Boolean by Delegates.observable(false) { _, _, newValue ->
        Log.d("NetworkConnectionManager", newValue.toString())
    }

    fun isConnected(): Boolean = connected

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            connected = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // The flag is cleared without checking whether any other network is still up.
            connected = false
        }

        override fun onUnavailable() {
            super.onUnavailable()
            connected = false
        }
    }

    fun startNetworkCallback(context: Context) {
        // The Context is used only to fetch the system service, which is then kept in the object.
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.requestNetwork(networkRequest, networkCallback)
    }
}
