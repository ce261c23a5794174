/*
 * Holds the reverse-geocoding web response, which Gson parses from snake_case JSON keys. Also
 * defines the Volley request that fetches it from the URL built for given coordinates. After
 * parsing, checkProperties rejects any response missing a city name or country code.
 */
package de.obvovan.focus.regio.converter

import com.android.volley.Response
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.util.net.GsonKotlinPropertyCheck
import de.obvovan.focus.util.net.GsonRequest

internal data class ReverseGeoCodeEntity(
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("city_name") val cityName: String,
    @SerializedName("lat") val latitude: Float,
    @SerializedName("lng") val longitude: Float

) : GsonKotlinPropertyCheck {

    // Gson may leave non-null properties unset, so they are checked after parsing
    override fun checkProperties() {
        if (cityName == null)
            throw IllegalArgumentException("city_name is required")

        if (countryCode == null)
            throw IllegalArgumentException("country_code is required")
    }

    /**
     * Delivers the parsed entity to listener and any failure to errorListener; callers call
     * start() to send it.
     */
    class Request(
        latitude: Double,
        longitude: Double,
        listener: Response.Listener<ReverseGeoCodeEntity>,
        errorListener: Response.ErrorListener
    ) : GsonRequest<ReverseGeoCodeEntity>(
        MapsServiceUrlBuilder.buildReverseGeoCodeUrl(latitude, longitude),
        ReverseGeoCodeEntity::class.java, listener, errorListener
    )
}
