/*
 * Finds out whether Huawei Mobile Services location can be used, and gets a single
 * latitude/longitude fix. isLocationUsable first checks that the services are available, then
 * answers from a stored preference flag while an asynchronous settings check updates that flag.
 * findLocationByGps can try the last known location first, with a blocking wait of at most two
 * seconds. Otherwise, or when that gives nothing, it falls back to a one-shot high-accuracy
 * request that a latch bridges to the coroutine. Either result is wrapped in a LocationModel with
 * the flag true.
 */
package de.obvovan.focus.domain.manager

import android.annotation.SuppressLint
import android.location.Location
import androidx.preference.PreferenceManager
import com.huawei.hmf.tasks.Task
import com.huawei.hmf.tasks.Tasks
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import de.obvovan.focus.FolApplication
import de.obvovan.focus.domain.model.LocationModel
import de.obvovan.focus.domain.model.NamedLocationModel
import de.obvovan.focus.permission.FolStoreServicesAvailableException
import de.obvovan.focus.tracking.CrashlyticsTracker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationManager {

    companion object {
        /**
         * Returns false when the availability check is not SUCCESS or throws. The stored flag
         * defaults to false, so the first call on a fresh install is false even when the settings
         * would allow location.
         */
        fun isLocationUsable(): Boolean {
            val app = FolApplication.instance
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(app)
            try {
                val checkResult =
                    HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(app)
                if (checkResult != ConnectionResult.SUCCESS) {
                    return false
                }
            } catch (exception: Exception) {
                CrashlyticsTracker.logException(
                    FolStoreServicesAvailableException(
                        "HuaweiMobile Services not ready or not available",
                        exception
                    )
                )
                return false
            }

            // Returns the last stored value; the settings check only updates it for the next call
            val lastKnown = sharedPrefs.getBoolean("PREFS_LOCATION_USABLE", false)
            // Only a success listener is attached, so a failed settings check leaves the stored
            // flag as it was. A null response or null states store false.
            LocationServices.getSettingsClient(app)
                .checkLocationSettings(LocationSettingsRequest.Builder().build())
                .addOnSuccessListener { locationSettingsResponse ->
                    val responseStates = locationSettingsResponse?.locationSettingsStates
                    val isUsable = responseStates?.isLocationUsable == true
                    sharedPrefs.edit().putBoolean("PREFS_LOCATION_USABLE", isUsable).apply()
                }
            return lastKnown
        }
    }

    /**
     * With useCache true, a null cached result (none known, a timeout or an exception) falls
     * through to a fresh request. The method returns null only when both paths give nothing.
     */
    suspend fun findLocationByGps(useCache: Boolean): LocationModel? {
        val locationModel =
            (if (useCache) fetchCachedLocation() else null) ?: requestFusedLocation()

        return locationModel?.let { LocationModel(it, true) }
    }

    @SuppressLint("MissingPermission")
    private fun fetchCachedLocation(): NamedLocationModel? {
        return try {
            val client = LocationServices.getFusedLocationProviderClient(FolApplication.instance)
            val locationTask = client.lastLocation
            // Tasks.await blocks the calling thread for up to 2 seconds. A timeout or task failure
            // throws, and the catch below turns that into null.
            val result = await(locationTask, 2, TimeUnit.SECONDS)
            result?.convertResult()
        } catch (exception: Exception) {
            CrashlyticsTracker.logException(exception)
            null
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun requestFusedLocation(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): NamedLocationModel? {
        // The request asks for one update and expires after 15 seconds, which matches the latch
        // wait below.
        val request = LocationRequest.create().apply {
            numUpdates = 1
            expirationDuration = TimeUnit.SECONDS.toMillis(15)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = TimeUnit.SECONDS.toMillis(5)
            fastestInterval = TimeUnit.SECONDS.toMillis(1)
        }
        val locations = arrayListOf<Location>()
        // A count of one lets the first delivered batch release the waiter. Every location in that
        // batch is kept, but only the first is used.
        val latch = CountDownLatch(1)
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                locations.addAll(result.locations)
                latch.countDown()
            }
        }
        try {
            LocationServices.getFusedLocationProviderClient(FolApplication.instance)
                .requestLocationUpdates(request, callback, null)

            // The blocking wait runs on the given dispatcher, IO by default, so the caller's
            // thread is not held. It returns after the first callback or 15 seconds. On a timeout
            // the list stays empty and the result is null.
            withContext(dispatcher) {
                latch.await(15, TimeUnit.SECONDS)
            }
        } catch (exception: Exception) {
            CrashlyticsTracker.logException(exception)
        }

        return locations.firstOrNull()?.convertResult()
    }

    /**
     * Only the coordinates are carried over; both text fields are empty strings.
     */
    private fun Location.convertResult() = NamedLocationModel("", latitude, longitude, "")

    /**
     * Throws on timeout, failure or interruption instead of returning null; callers catch that.
     */
    private fun <T : Any> await(task: Task<T>, amount: Long, unit: TimeUnit): T = Tasks.await(task, amount, unit)

}
