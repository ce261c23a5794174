/*
 * Supplies a weather widget with a location and with weather data through four suspend functions,
 * each of which runs on the IO dispatcher and returns a Kotlin Result. A location comes either
 * from an IP lookup through the location API or from the location manager's GPS lookup. The caller
 * then passes coordinates as a NamedLocationModel to the weather API for current conditions or a
 * forecast. Network calls go through the inherited wrapNetworkCall, and their responses are
 * converted to domain models.
 */
package de.obvovan.focus.overview.widget.data.repository

import de.obvovan.focus.data.network.api.FolAppApi
import de.obvovan.focus.data.network.api.LocationApi
import de.obvovan.focus.data.network.models.response.toCurrentForecastModel
import de.obvovan.focus.data.network.models.response.toCurrentWeatherModel
import de.obvovan.focus.data.network.models.response.toLocationModel
import de.obvovan.focus.data.repo.WeatherWidgetRepository
import de.obvovan.focus.domain.manager.LocationManager
import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.domain.model.CurrentWeatherModel
import de.obvovan.focus.domain.model.LocationModel
import de.obvovan.focus.domain.model.NamedLocationModel
import de.obvovan.focus.domain.repo.BaseRepository
import de.obvovan.focus.ext.format2DigitsDoubleToUsString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of WeatherWidgetRepository
 * Finds the location by IP or GPS and fetches current weather and forecast data
 */
class WeatherWidgetRepositoryImpl(
    private val folAppApi: FolAppApi,
    private val locationApi: LocationApi,
    private val locationManager: LocationManager
) : BaseRepository(), WeatherWidgetRepository {

    /**
     * Returns location obtained from the IP location api
     */
    override suspend fun findLocationByIp(): Result<LocationModel> {
        // Switching to Dispatchers.IO keeps the blocking network request off the caller's
        // dispatcher.
        return withContext(Dispatchers.IO) {
            wrapNetworkCall {
                locationApi.getLocationByIp("IP_LOCATION_API_KEY_PLACEHOLDER")
            }.map {
                // Result.map converts only a successful response, so a failure from
                // wrapNetworkCall reaches the caller unchanged.
                it.toLocationModel()
            }
        }
    }

    override suspend fun fetchCurrentWeatherData(
        namedLocation: NamedLocationModel
    ): Result<CurrentWeatherModel> {
        return withContext(Dispatchers.IO) {
            wrapNetworkCall {
                // Latitude and longitude are turned into strings by the same helper here and in
                // the forecast call, so both requests send matching coordinate strings.
                folAppApi.getCurrentWeather(
                    namedLocation.latitude.format2DigitsDoubleToUsString(),
                    namedLocation.longitude.format2DigitsDoubleToUsString(),
                )
            }.map { response ->
                response.toCurrentWeatherModel()
            }
        }
    }

    override suspend fun fetchCurrentForecastData(
        namedLocation: NamedLocationModel
    ): Result<CurrentForecastModel> {
        return withContext(Dispatchers.IO) {
            wrapNetworkCall {
                folAppApi.getWeatherForecast(
                    namedLocation.latitude.format2DigitsDoubleToUsString(),
                    namedLocation.longitude.format2DigitsDoubleToUsString(),
                )
            }.map { response ->
                response.toCurrentForecastModel()
            }
        }
    }

    /**
     * Returns current GPS location, or a failure if no location was found
     */
    override suspend fun findLocationByGps(): Result<LocationModel> {
        return withContext(Dispatchers.IO) {
            try {
                val locationByGps: LocationModel? = locationManager.findLocationByGps(true)
                // A null from the manager becomes a failure, so callers handle every outcome
                // through Result and never through null.
                if (locationByGps == null) {
                    Result.failure(IllegalStateException("Location not found by GPS"))
                } else {
                    Result.success(locationByGps)
                }
            } catch (ex: Exception) {
                // Any exception from the GPS lookup is logged and returned as a failure instead of
                // being thrown to the caller.
                ex.printStackTrace()
                Result.failure(ex)
            }
        }
    }
}
