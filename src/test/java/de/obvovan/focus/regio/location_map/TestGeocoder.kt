/*
 * A Robolectric shadow of the platform geocoder, backed by the shared places list that tests fill
 * through place(). Location lookups return places nearest first, and name lookups match by the
 * start of the name. The bounded name lookup narrows those same matches to a box.
 */
package de.obvovan.focus.regio.location_map

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The test machine's geocoder: it knows the places a test hands it, finds a place by the start of
 * its name and a position by the nearest place.
 */
@Implements(Geocoder::class)
class TestGeocoder {

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.sortedBy { (it.latitude - latitude) * (it.latitude - latitude) + (it.longitude - longitude) * (it.longitude - longitude) }
            .take(maxResults)

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> =
        places.filter { it.locality.startsWith(name, ignoreCase = true) }.take(maxResults)

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int, lowerLeftLatitude: Double, lowerLeftLongitude: Double,
                            upperRightLatitude: Double, upperRightLongitude: Double): List<Address> =
        getFromLocationName(name, maxResults).filter {
            // Both ranges are inclusive, so places on the box's edge are kept.
            it.latitude in lowerLeftLatitude..upperRightLatitude && it.longitude in lowerLeftLongitude..upperRightLongitude
        }

    companion object {
        /**
         * There is one list for the whole process, so tests must clear it themselves.
         */
        val places = mutableListOf<Address>()

        fun place(name: String, latitude: Double, longitude: Double, countryCode: String = "DE") =
            places.add(Address(Locale.GERMANY).apply {
                locality = name
                this.latitude = latitude
                this.longitude = longitude
                this.countryCode = countryCode
            })
    }
}
