/*
 * Declares location lookups: one by IP returning a Result, and two GPS-based ones that may return
 * null.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.LocationDataModel

interface LocationRepository {
    suspend fun getIpLocation(): Result<LocationDataModel>

    suspend fun getGpsCachedLocation(): LocationDataModel?

    suspend fun getGpsFusedLocation(): LocationDataModel?
}
