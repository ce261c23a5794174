/*
 * Converts a decoded location entity into the app's LocationModel. JvmName fixes the name of the
 * Java class that holds this top-level extension.
 */
@file:JvmName("IPLocationEntityKt")

package de.obvovan.focus.location.data.entity

import de.obvovan.focus.location.data.model.LocationModel
import de.obvovan.focus.location.data.model.NamedLocationModel

/**
 * A null city or country code becomes an empty string, and the result is always marked as not the
 * current location.
 */
fun IPLocationEntity.toLocationModel() =
    LocationModel(
        selectedLocation = NamedLocationModel(
            nameLocation = city ?: "",
            latitude = latitude,
            longitude = longitude,
            country = countryCode ?: "",
        ),
        isCurrentLocation = false
    )
