/*
 * Holds an optional RegioLocation, failure and loading flag, each defaulting to null.
 */
package de.obvovan.focus.regio.location_map.autocomplete

import de.obvovan.focus.regio.location_database.RegioLocation

class LocationResult(
    val location: RegioLocation? = null,
    val exception: Exception? = null,
    val isLoading: Boolean? = null
)
