/*
 * Reports whether device location can be used, and obtains one position through the Google Play
 * services fused location provider. isLocationUsable answers from a boolean kept in default shared
 * preferences and refreshes that value in the background, so each answer reflects an earlier
 * settings check. findLocationByGps tries the provider's last known location when a cached one is
 * allowed, and otherwise makes a one-shot high-accuracy request. Both paths send exceptions to the
 * crash tracker instead of throwing them.
 */
package de.obvovan.focus.location

import android.annotation.SuppressLint
import android.location.Location
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import de.obvovan.focus.FolApplication
import de.obvovan.focus.location.data.model.LocationModel
import de.obvovan.focus.location.data.model.NamedLocationModel
import de.obvovan.focus.permission.FolStoreServicesAvailableException
import de.obvovan.focus.tracking.CrashlyticsTracker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

@Deprecated("")
object LocationManager {

    fun isLocationUsable(): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)
        // Any exception from the availability check counts as not ready, so the method returns
        // false without reading or updating the stored flag.
        val isGooglePlayServicesReady = try {
            val availability = GoogleApiAvailability.getInstance()
            availability.isGooglePlayServicesAvailable(FolApplication.instance) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            CrashlyticsTracker.logException(FolStoreServicesAvailableException("PlayStoreServices not ready or not available", e))
            false
        }
        var isLocationUsable = false
        // When Play services are unavailable, the result stays false whatever the preference
        // holds.
        if (isGooglePlayServicesReady) {
            // returns the last stored state and refreshes it asynchronously for the next call
            isLocationUsable = sharedPreferences.getBoolean("PREFS_LOCATION_USABLE", false)
            val client = LocationServices.getSettingsClient(FolApplication.instance)
            val request = LocationSettingsRequest.Builder().build()
            val task = client.checkLocationSettings(request)
            // This listener runs after the method has already returned, so only the next call sees
            // its result. A failed check registers no listener here and leaves the stored value
            // unchanged.
            task.addOnSuccessListener {
                sharedPreferences.edit()
                    .putBoolean("PREFS_LOCATION_USABLE", it?.locationSettingsStates?.isLocationUsable ?: false)
                    .apply()
            }
        }
        return isLocationUsable
    }

    suspend fun findLocationByGps(cachedLocationAllowed: Boolean): LocationModel? {
        // With cachedLocationAllowed false, lastLocation is never queried and a fresh request is
        // always made.
        var location: NamedLocationModel? = if (cachedLocationAllowed) fetchCachedLocation() else null

        // if no cached location is available take one that was requested
        if (location == null) {
            location = requestFusedLocation()
        }

        return location?.let { LocationModel(it, true) }
    }

    @SuppressLint("MissingPermission")
    private suspend fun fetchCachedLocation(): NamedLocationModel? {
        try {
            val locationClient = LocationServices.getFusedLocationProviderClient(FolApplication.instance)
            // lastLocation can complete with null when the provider has no fix; null then makes
            // the caller fall back to a fresh request.
            val location = locationClient.lastLocation.await()
            return location?.convertResult()
        } catch (exception: Exception) {
            CrashlyticsTracker.logException(exception)
        }
        return null
    }

    @SuppressLint("MissingPermission")
    private suspend fun requestFusedLocation(): NamedLocationModel? {
        // The request asks for updates every 5,000 ms, at most every 1,000 ms. It stops after one
        // update or after 15 seconds, whichever comes first.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5_000).apply {
            setMaxUpdates(1)
            setMinUpdateIntervalMillis(1_000)
            setDurationMillis(TimeUnit.SECONDS.toMillis(15))
        }.build()
        val locations = ArrayList<Location>()
        val firstLocation = CompletableDeferred<Unit>()
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locations += locationResult.locations
                // complete only takes effect once, so any later results just add to the list.
                if (locations.isNotEmpty()) firstLocation.complete(Unit)
            }
        }
        try {
            val locationClient = LocationServices.getFusedLocationProviderClient(FolApplication.instance)
            // This await covers only the registration of the request, not the arrival of a
            // location.
            locationClient.requestLocationUpdates(request, callback, null).await()
            // On timeout this yields null without an exception, and the empty list then produces a
            // null result.
            withTimeoutOrNull(TimeUnit.SECONDS.toMillis(15)) { firstLocation.await() }
        } catch (exception: Exception) {
            CrashlyticsTracker.logException(exception)
        }
        // Only the first delivered location is used, even if several arrived.
        return locations.firstOrNull()?.convertResult()
    }

    private fun Location.convertResult(): NamedLocationModel {
        // Only latitude and longitude are copied; accuracy, altitude and time from the Location
        // are dropped.
        return NamedLocationModel("", latitude, longitude, "")
    }

}
