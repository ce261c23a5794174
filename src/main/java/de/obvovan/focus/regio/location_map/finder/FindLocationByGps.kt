/*
 * Gets a device location from the fused location provider and reverse-geocodes it into a
 * NamedLocation. findLocationByGps can try the last known location first; otherwise it requests
 * one high-accuracy update and blocks its thread on a latch for up to 15 seconds. The update is
 * delivered on the main looper, so calling from the main thread would block the delivery it waits
 * for. The companion answers from a preference value that each call refreshes asynchronously.
 */
package de.obvovan.focus.regio.location_map.finder

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import de.obvovan.focus.FolApplication
import de.obvovan.focus.regio.converter.RerverseGeocoder
import de.obvovan.focus.util.Utils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class FindLocationByGps(private val application: Application) {

    fun findLocationByGps(isLocationInformationRequired: Boolean, onlyUsePreviousLocation: Boolean): FindLocationResult? {
        // With onlyUsePreviousLocation true, the cached location is tried first and a null falls
        // through to a fresh request; with false, the cache is skipped.
        return when (val location = (if (onlyUsePreviousLocation) fetchCachedLocation(isLocationInformationRequired) else null) ?: requestFusedLocation(isLocationInformationRequired)) {
            null -> null
            else -> FindLocationResult(location, true)
        }
    }

    private fun requestFusedLocation(isLocationInformationRequired: Boolean): NamedLocation? {
        // The list is filled by the main-thread callback and read only after the latch, whose
        // countDown/await pairing makes the writes visible here.
        val locations = mutableListOf<Location>()
        val countDownLatch = CountDownLatch(1)

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locations.addAll(locationResult.locations)
                countDownLatch.countDown()
            }
        }

        try {
            LocationServices.getFusedLocationProviderClient(application).requestLocationUpdates(
                LocationRequest.create().apply {
                    // A single update is asked for, and the request expires after 15 seconds, the
                    // same limit as the latch wait.
                    numUpdates = 1
                    expirationDuration = TimeUnit.SECONDS.toMillis(15L)
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    interval = 5000
                    fastestInterval = 1000
                },
                locationCallback,
                Looper.getMainLooper()
            )
            // A timeout just returns false, which is ignored; an empty list then gives null below.
            countDownLatch.await(15, TimeUnit.SECONDS)
        } catch (e: Exception) {
            Log.e(Utils.getLogTag(this, "loadInBackground"), "Error", e)
        }

        // Only the first location of the first delivered batch is used.
        val currentLocation = locations.firstOrNull() ?: return null

        return convertResult(currentLocation, isLocationInformationRequired)
    }

    private fun fetchCachedLocation(isLocationInformationRequired: Boolean): NamedLocation? {
        return try {
            val locationTask = LocationServices.getFusedLocationProviderClient(application).lastLocation
            // Tasks.await throws after 2 seconds without an answer, caught below as null; a null
            // last location skips geocoding.
            await(locationTask, 2L, TimeUnit.SECONDS)?.let { convertResult(it, isLocationInformationRequired) }
        } catch (e: Exception) {
            Log.e(Utils.getLogTag(this, "loadInBackground"), "ERROR", e)
            null
        }
    }

    /**
     * A null from the geocoder propagates, so findLocationByGps returns null for an ungeocodable
     * fix.
     */
    private fun convertResult(location: Location, isLocationInformationRequired: Boolean): NamedLocation? {
        return RerverseGeocoder()
            .reverseGeocode(isLocationInformationRequired, location.latitude, location.longitude)
    }

    /**
     * Tasks.await blocks and throws if called on the main thread, which is another reason callers
     * run these methods off it.
     */
    private fun <T> await(task: Task<T>, timeout: Long, unit: TimeUnit): T {
        return Tasks.await(task, timeout, unit)
    }

    companion object {

        // Returns the stored value; the stored value is refreshed asynchronously for the next call.
        fun isLocationUsable(): Boolean {
            val context: Context = FolApplication.instance
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // False until a settings check has succeeded once; with no failure listener, a failed
            // check leaves the stored value as it was.
            val prevIsLocationUsable = sharedPreferences.getBoolean("PREFS_LOCATION_USABLE", false)
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(LocationSettingsRequest.Builder().build())
                .addOnSuccessListener { response ->
                    val isLocationUsable = response?.locationSettingsStates?.isLocationUsable ?: false
                    sharedPreferences.edit().putBoolean("PREFS_LOCATION_USABLE", isLocationUsable).apply()
                }
            return prevIsLocationUsable
        }
    }
}
