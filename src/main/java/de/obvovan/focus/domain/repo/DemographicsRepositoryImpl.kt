/*
 * Submits page details (title, referrer, URL, domain, user agent) plus an optional geolocation as
 * a demographics request, and returns the server's age, gender and income as a DemographicsModel.
 * The whole call runs on the IO dispatcher. The location is looked up first, then the request is
 * built and sent inside wrapNetworkCall, and the resulting Result is mapped to the domain model.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.api.DemographicsApi
import de.obvovan.focus.data.network.models.request.DemographicsSubmitRequest
import de.obvovan.focus.data.repo.DemographicsRepository
import de.obvovan.focus.domain.manager.LocationManager
import de.obvovan.focus.domain.model.DemographicsModel
import de.obvovan.focus.tracking.tealium.TealiumHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DemographicsRepositoryImpl(
    private val demographicsApi: DemographicsApi,
    private val locationDataManager: LocationManager
) : BaseRepository(), DemographicsRepository {
    override suspend fun submitRequest(
        title: String,
        referrer: String,
        url: String,
        domain: String,
        userAgent: String,
    ): Result<DemographicsModel> = withContext(Dispatchers.IO) {
        // The location is fetched outside the network wrapper, and a null location does not stop
        // the submission.
        val locationData = locationDataManager.findLocation(true)
        wrapNetworkCall {
            // The client type is fixed to "android" for every request from this repository.
            val client = DemographicsSubmitRequest.DemographicsClient(
                domain = domain,
                referrer = referrer,
                title = title,
                type = "android",
                url = url,
                userAgent = userAgent,
            )
            // Each field uses a safe call, so with no location the request still goes out with all
            // four geo values null.
            val geoInfo = DemographicsSubmitRequest.DemographicsGeoInfo(
                country = locationData?.country,
                city = locationData?.city,
                continent = locationData?.continent,
                region = locationData?.regionName
            )
            val request = DemographicsSubmitRequest(
                client = client,
                geoInfo = geoInfo,
                appId = TealiumHelper.getTealiumAppUuid(),
            )
            demographicsApi.submit(
                request
            )
        }.map {
            // Only age, gender and income are kept from the response.
            with(it) { DemographicsModel(age, gender, income) }
        }
    }
}
