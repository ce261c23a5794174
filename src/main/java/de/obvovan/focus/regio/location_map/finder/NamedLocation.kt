/*
 * Named coordinates; only the exact code "DE" counts as Germany, so empty codes fail.
 */
package de.obvovan.focus.regio.location_map.finder

class NamedLocation(
        val locationName: String,
        val latitude: Double,
        val longitude: Double,
        private val countryCode: String
) {
    fun isLocationInGermany() = countryCode == "DE"
}
