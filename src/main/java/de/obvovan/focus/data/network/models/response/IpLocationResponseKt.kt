/*
 * Turns an IpLocationResponse into a LocationModel, giving an empty string for a null city or
 * countryCode and passing false as the second argument.
 */
package de.obvovan.focus.data.network.models.response

import de.obvovan.focus.domain.model.LocationModel
import de.obvovan.focus.domain.model.NamedLocationModel

fun IpLocationResponse.toLocationModel(): LocationModel {
    return LocationModel(
        NamedLocationModel(
            city ?: "",
            latitude,
            longitude,
            countryCode ?: "",
        ),
        false,
    )
}
