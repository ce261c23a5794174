package de.obvovan.focus.permission

import android.content.Context
import android.location.LocationManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.util.permission.PermissionRequester

/**
 * Permission and location-provider state of the app, for callers that have no context at hand.
 */
object PermissionManager {

    fun isPermissionGranted(permission: String): Boolean =
        PermissionRequester.isPermissionGranted(FolApplication.instance, permission)

    /**
     * Whether the device's GPS location provider is switched on.
     */
    fun isGpsProviderEnabled(): Boolean {
        val locationManager = FolApplication.instance.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }
}
