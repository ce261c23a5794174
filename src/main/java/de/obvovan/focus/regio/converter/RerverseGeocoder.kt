/*
 * Turns coordinates into a NamedLocation carrying a city name and country code. The synchronous
 * path tries the Android Geocoder first. It then falls back to a blocking request to the
 * reverse-geocoding web service. Both steps return null on failure instead of throwing, so the
 * caller gets null only when both fail. The async variant skips the Geocoder and completes a Task
 * from the web response.
 */
package de.obvovan.focus.regio.converter

import android.app.Application
import android.location.Geocoder
import android.util.Log
import com.android.volley.toolbox.RequestFuture
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import de.obvovan.focus.FolApplication
import de.obvovan.focus.regio.RegioLocationRemoteConfig
import de.obvovan.focus.regio.location_map.finder.NamedLocation
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.net.VolleyUtils
import java.util.Locale

class RerverseGeocoder {

    private val defaultRadius = RegioLocationRemoteConfig().defaultLocationRadiusInMeter

    fun reverseGeocode(useGeocoder: Boolean, latitude: Double, longitude: Double): NamedLocation? {
        // The lazy delegate means the Geocoder is called only when useGeocoder is true.
        val geocodedLocation : NamedLocation? by lazy { requestGeocoder(latitude, longitude) }

        return if(useGeocoder.not())
            // With geocoding off, e.g. (50.1, 8.7) yields a location with empty city name and
            // country code.
            NamedLocation("", latitude, longitude, "")
        else
            geocodedLocation ?: requestWebService(latitude, longitude)
    }

    private fun requestGeocoder(latitude: Double, longitude: Double): NamedLocation? {
        return try {
            val context: Application = FolApplication.instance
            val geocodeResult: List<android.location.Address>? =
                Geocoder(context, Locale.GERMAN).getFromLocation(latitude, longitude, 1)
            // An empty or null result list is turned into an exception, so both cases end in the
            // catch and return null.
            val address = geocodeResult?.firstOrNull() ?: throw IllegalStateException("Address not found")
            // A null locality or country code fails on assignment to these non-null types, is
            // caught, and leads to the web-service fallback.
            val cityName: String = address.locality
            val countryCode: String = address.countryCode
            NamedLocation(cityName, latitude, longitude, countryCode)
        } catch (ex: Exception) {
            Log.e(Utils.getLogTag(this), "Unable to fetch by geocoder", ex)
            null
        }
    }

    private fun requestWebService(latitude: Double, longitude: Double): NamedLocation? {
        try {
            val future = RequestFuture.newFuture<ReverseGeoCodeEntity>()
            ReverseGeoCodeEntity.Request(latitude, longitude, future, future).start()
            // Blocks the calling thread with no timeout until the response arrives or an error is
            // thrown.
            val reverseGeocodeResponse = future.get()

            return NamedLocation(reverseGeocodeResponse.cityName, latitude, longitude, reverseGeocodeResponse.countryCode)
        } catch (ex: Exception) {
            // Failure is only logged, and the method returns null.
            VolleyUtils.logVolleyError(this, ex)
        }
        return null
    }

    fun reverseGeoCodeAsync(latitude: Double, longitude: Double): Task<NamedLocation> {
        val taskCompletionSource = TaskCompletionSource<NamedLocation>()

        ReverseGeoCodeEntity.Request(
            latitude,
            longitude,
            { response ->
                taskCompletionSource.setResult(NamedLocation(response.cityName, latitude, longitude, response.countryCode))
            },
            { err ->
                taskCompletionSource.setException(err)
                // The Task already failed before logging, so listeners see the error even if
                // logging fails.
                VolleyUtils.logVolleyError(this, err)
            }
        ).start()

        return taskCompletionSource.task
    }
}
