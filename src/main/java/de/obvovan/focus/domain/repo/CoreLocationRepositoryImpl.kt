/*
 * Fetches the device's location by IP address and maps the API response into a LocationDataModel.
 * The class is abstract and implements only the IP lookup, leaving both GPS lookups to subclasses.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.api.LocationApi
import de.obvovan.focus.data.repo.LocationRepository
import de.obvovan.focus.domain.model.LocationDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CoreLocationRepositoryImpl(
    internal val locationApi: LocationApi
) : BaseRepository(), LocationRepository {

    /**
     * Runs on the IO dispatcher, and the call's failure is passed on unchanged.
     */
    override suspend fun getIpLocation(): Result<LocationDataModel> = withContext(Dispatchers.IO) {
        wrapNetworkCall { locationApi.getLocation() }.fold(
            onSuccess = { response ->
                Result.success(
                    LocationDataModel(
                        city = response.city ?: "",
                        country = response.country ?: "",
                        countryCode = response.countryCode ?: "",
                        continent = response.continent ?: "",
                        regionName = response.regionName ?: "",
                        latitude = response.lat ?: 0.0,
                        longitude = response.lon ?: 0.0
                    )
                )
            },
            onFailure = { Result.failure(it) }
        )
    }
}
