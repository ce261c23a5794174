/*
 * Builds the reverse-geocoding request URL from a latitude and longitude.
 */
package de.obvovan.focus.regio.converter

object MapsServiceUrlBuilder {
    fun buildReverseGeoCodeUrl(lat: Double, lng: Double): String {
        return "https://geocode-api.example/minimalReverseGeoCode_v3?lat=$lat&lng=$lng"
    }
}
