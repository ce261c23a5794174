/*
 * Declares suspending Retrofit calls for football competition participants and for weather by
 * coordinates, which are passed as preformatted strings. The forecast call has defaults for its
 * last two parameters, so callers that omit them still send ah=true and partner=fol_android. The
 * current-weather call sends only lat and lng.
 */
package de.obvovan.focus.data.network.api

import de.obvovan.focus.data.network.models.response.CurrentForecastResponse
import de.obvovan.focus.data.network.models.response.CurrentWeatherResponse
import de.obvovan.focus.data.network.models.response.SportLiveTeamsByCompetitionResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for FOL app endpoints.
 */
interface FolAppApi {
    @GET("sport-data/football/competition-participants.json")
    suspend fun getSportDataTeamsByCompetition(
        @Query("competitions") competitions: String,
    ): SportLiveTeamsByCompetitionResponse

    @GET("weather/v2/geo-localized-forecast")
    suspend fun getWeatherForecast(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("ah") ah: Boolean = true,
        @Query("partner") partner: String = "fol_android",
    ): CurrentForecastResponse

    @GET("weather/current")
    suspend fun getCurrentWeather(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
    ): CurrentWeatherResponse

    companion object Endpoints
}
