/*
 * Declares the weather widget fetches, each suspending and wrapped in Result: current weather and
 * forecast for a named location, and a location lookup by IP or GPS.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.domain.model.CurrentWeatherModel
import de.obvovan.focus.domain.model.LocationModel
import de.obvovan.focus.domain.model.NamedLocationModel

interface WeatherWidgetRepository {
    suspend fun fetchCurrentWeatherData(namedLocation: NamedLocationModel): Result<CurrentWeatherModel>
    suspend fun fetchCurrentForecastData(namedLocation: NamedLocationModel): Result<CurrentForecastModel>
    suspend fun findLocationByIp(): Result<LocationModel>
    suspend fun findLocationByGps(): Result<LocationModel>
}
