/*
 * Reads the device position from the fused location provider, either as the last known fix or as a
 * fresh high-accuracy fix, and reverse-geocodes it into a LocationDataModel. Both overrides log
 * any exception to Crashlytics and return null instead of throwing. Both share
 * mapResultWithGeocode, which fills place names from the first geocoder address.
 */
package de.obvovan.focus.domain.repo

import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import de.obvovan.focus.FolApplication
import de.obvovan.focus.data.network.api.LocationApi
import de.obvovan.focus.domain.model.LocationDataModel
import de.obvovan.focus.tracking.CrashlyticsTracker
import kotlinx.coroutines.tasks.await
import java.util.ArrayList
import java.util.Locale

class LocationRepositoryImpl(locationApi: LocationApi):CoreLocationRepositoryImpl(locationApi) {

    /**
     * Returns null when the provider has no last known fix, when the lookup throws, or when
     * mapping throws.
     */
    override suspend fun getGpsCachedLocation(): LocationDataModel? {
        return try {
            val locationResult = LocationServices.getFusedLocationProviderClient(FolApplication.instance)
                .lastLocation
                .await()
            try {
                // The return inside let exits the whole function, so a non-null mapped result
                // skips the outer null fallback.
                return locationResult?.let{ mapResultWithGeocode(it) }
            } catch (e: Exception) {
                CrashlyticsTracker.logException(e)
                null
            }
        } catch (e: Exception) {
            CrashlyticsTracker.logException(e)
            null
        }
    }

    /**
     * This asks for a current fix at high accuracy with no cancellation token. A failure is logged
     * and leaves locationResult null, so the method returns null.
     */
    override suspend fun getGpsFusedLocation(): LocationDataModel? {
        var locationResult: Location? = null
        try {
            locationResult = LocationServices.getFusedLocationProviderClient(FolApplication.instance)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .await()
        } catch (e: Exception) {
            CrashlyticsTracker.logException(e)
        }
        return locationResult?.let{ mapResultWithGeocode(it) }
    }

    private fun mapResultWithGeocode(it: Location): LocationDataModel {
        val geocoder = Geocoder(FolApplication.instance.applicationContext, Locale.getDefault())
        // At most one address is requested. A geocoder exception becomes an empty list, so every
        // place name falls back to an empty string.
        val geocodeList = try {
            geocoder.getFromLocation(
                it.latitude,
                it.longitude,
                1
            )
        } catch (e: Exception) {
            ArrayList<Address>()
        }
        val latitude = it.latitude
        val longitude = it.longitude
        // Coordinates always come from the fix. With no address found, the result is ("", "", "",
        // "", "", latitude, longitude), and the fourth argument is always empty.
        return LocationDataModel(
            geocodeList?.firstOrNull()?.locality ?: "",
            geocodeList?.firstOrNull()?.countryName ?: "",
            geocodeList?.firstOrNull()?.countryCode ?: "",
            "",
            geocodeList?.firstOrNull()?.adminArea ?: "",
            latitude,
            longitude
        )
    }
}
