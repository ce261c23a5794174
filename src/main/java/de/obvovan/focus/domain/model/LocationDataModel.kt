/*
 * Location result; countryCode is private, yet still counts in equals, hashCode and toString.
 */
package de.obvovan.focus.domain.model

data class LocationDataModel(
    val city: String,
    val country: String,
    private val countryCode: String,
    val continent: String,
    val regionName: String,
    val latitude: Double,
    val longitude: Double
)
