/*
 * Finds the location on an IO coroutine and publishes either a result or an error resolution
 * through LiveData. GPS is tried only when the GPS provider is enabled and fine location
 * permission is granted. Otherwise, or when GPS yields nothing, the IP lookup is used. A null
 * result, or a non-German result while the Germany restriction is on, becomes a resolution whose
 * retry calls findLocation again. cleanUp cancels pending lookups.
 */
package de.obvovan.focus.regio.location_map.finder

import android.Manifest
import android.app.Application
import android.content.Context.LOCATION_SERVICE
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.FolApplication
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager
import de.obvovan.focus.util.permission.PermissionRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.warn

class FindLocationSilentlyViewModel(application: Application) : AndroidViewModel(application), AnkoLogger {

    /**
     * When true, a location whose country code is not DE is reported as an error instead of a
     * result.
     */
    var isRestrictedToGermany = false

    private val application = getApplication<FolApplication>()

    private val locationResultImpl = MutableLiveData<FindLocationResult>()
    val findLocationResult: LiveData<FindLocationResult> = locationResultImpl

    private val locationErrorResolutionImpl = MutableLiveData<LocationErrorResolution>()
    val locationErrorResolution: LiveData<LocationErrorResolution> = locationErrorResolutionImpl


    /**
     * Every retry lambda calls this overload, so a retry always requests the detailed location.
     */
    fun findLocation() = findLocation(true)

    fun findLocation(detailedLocation : Boolean = true) {

        // Records "true" when fine location permission is granted; it is checked on the calling
        // thread before the lookup starts.
        UserPropertiesManager.setPropertyInFirebaseAnalytics("has_geo_location_enabled", (!isLocationPermissionDenied()).toString())

        viewModelScope.launch(Dispatchers.IO) {

            val findLocationResult = findLocationExceptionSafe(detailedLocation)
            // Skips publishing when cleanUp cancelled the coroutine while the blocking lookup was
            // running.
            if (!isActive) return@launch
            if (findLocationResult?.location == null) {
                locationErrorResolutionImpl.postValue(UnknownErrorResolution { findLocation() })
            } else if (findLocationResult.isNotInGermanyButRestrictedTo()) {
                locationErrorResolutionImpl.postValue(NotInGermanyErrorResolution { findLocation() })
            } else {
                // This runs on an IO thread, so postValue is used instead of setValue.
                locationResultImpl.postValue(findLocationResult)
            }

        }
    }

    private fun FindLocationResult.isNotInGermanyButRestrictedTo() = !location.isLocationInGermany() && isRestrictedToGermany

    /**
     * Turns any exception from the lookup chain into a logged warning and a null result.
     */
    fun findLocationExceptionSafe(detailedLocation : Boolean): FindLocationResult? {
        return try {
            findLocationSynchronized(detailedLocation)
        } catch (e: Exception) {
            warn("Failed to get location.", e)
            null
        }
    }

    @Throws
    @WorkerThread
    private fun findLocationSynchronized(detailedLocation : Boolean): FindLocationResult? {
        // The provider and permission checks come first, so GPS is tried only when both allow it;
        // a null GPS result falls back to the IP lookup.
        return when {
            // GPS-Sensor nicht aktiviert
            isProviderDisabled() ->
                findLocationByIp()
            // Standort freigabe fehlt
            isLocationPermissionDenied() ->
                findLocationByIp()
            // GPS-Sensor aktiviert und Standortfreigabe vorhanden
            else ->
                findLocationWithGrantedPermission(detailedLocation).let { result ->
                    if (result != null) result else findLocationByIp()
                }
        }
    }

    private fun findLocationWithGrantedPermission(detailedLocation : Boolean) =
            FindLocationByGps(application).findLocationByGps(detailedLocation, true)

    private fun findLocationByIp() = FindLocationByIp().findLocationByIp()

    private fun isLocationPermissionDenied() =
            !PermissionRequester.isPermissionGranted(application, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun isProviderDisabled(): Boolean {
        val locationManager = application.getSystemService(LOCATION_SERVICE) as? LocationManager
        // Without a LocationManager, the GPS provider counts as enabled.
        return locationManager != null && !locationManager.isProviderEnabled(GPS_PROVIDER)
    }

    fun cleanUp() {
        viewModelScope.coroutineContext.cancelChildren()
        onCleared()
    }
}
