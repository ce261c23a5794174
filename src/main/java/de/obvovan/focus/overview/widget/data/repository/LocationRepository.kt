/*
 * Fetches an IP-derived location, current weather and a forecast over HTTP, and a GPS location
 * through LocationManager, each as a suspend call run on the given dispatcher (IO by default). The
 * three HTTP calls share one Ktor client with timeout and JSON support; each response body is
 * decoded into an entity and then mapped to a model. Every call catches any Exception and returns
 * null in its place, so callers must treat null as "no result". disposeResources closes the shared
 * client, so it belongs after the last request.
 */
package de.obvovan.focus.overview.widget.data.repository

import de.obvovan.focus.R
import de.obvovan.focus.location.LocationManager
import de.obvovan.focus.location.data.entity.CurrentForecastEntity
import de.obvovan.focus.location.data.entity.CurrentWeatherEntity
import de.obvovan.focus.location.data.entity.IPLocationEntity
import de.obvovan.focus.location.data.entity.toCurrentForecastModel
import de.obvovan.focus.location.data.entity.toCurrentWeatherModel
import de.obvovan.focus.location.data.entity.toLocationModel
import de.obvovan.focus.location.data.model.CurrentForecastModel
import de.obvovan.focus.location.data.model.CurrentWeatherModel
import de.obvovan.focus.location.data.model.LocationModel
import de.obvovan.focus.location.data.model.NamedLocationModel
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import de.obvovan.focus.util.format2DigitsDoubleToUsString

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Deprecated(message = "Is only used by deprecated BaseWidgetProvider")
class LocationRepository {

    /**
     * These are query parameter names and values for the request URLs below; the alert and partner
     * ones are sent only with forecast requests.
     */
    private val QUERY_PARAM_KEY = "key"
    private val QUERY_PARAM_LATITUDE = "lat"
    private val QUERY_PARAM_LONGITUDE = "lng"
    private val QUERY_PARAM_ALERTS = "ah"
    private val QUERY_PARAM_PARTNER = "partner"
    private val PARTNER_VALUE = "fol_android"

    /**
     * Per-request timeouts are in milliseconds: 5000 gives the IP lookup 5 seconds, and 30000
     * gives each weather call 30 seconds.
     */
    private val TIMEOUT_GET_IP_LOCATION = 5000L
    private val TIMEOUT_REQUEST = 30000L

    /**
     * HttpTimeout must be installed for the per-request timeout blocks to apply, and
     * ContentNegotiation with json lets body<T>() decode JSON into the entity classes.
     */
    private val networkClient = HttpClient(Android) {
        install(HttpTimeout)
        install(ContentNegotiation) {
            json()
        }
    }

    /**
     * Returns null on a timeout, a network error, a body that cannot be decoded, or an exception
     * from toLocationModel.
     */
    suspend fun findLocationByIp(dispatcher: CoroutineDispatcher = Dispatchers.IO): LocationModel? =
        withContext(dispatcher) {
            try {
                networkClient.get("https://pro.ip-api.com/json/") {
                    timeout {
                        requestTimeoutMillis = TIMEOUT_GET_IP_LOCATION
                    }
                    url {
                        // The key is passed as a URL query parameter.
                        parameters.append(QUERY_PARAM_KEY, "IP_API_KEY_PLACEHOLDER")
                    }
                }.body<IPLocationEntity>().toLocationModel()
            } catch (e: Exception) {
                null
            }
        }

    suspend fun fetchCurrentWeatherData(
        location: NamedLocationModel,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): CurrentWeatherModel? = withContext(dispatcher) {
        try {
            // The base host is looked up on every call, so a changed host setting applies to the
            // next request; plain concatenation adds no separator before the path.
            networkClient.get(
                    HostPreferenceConfig.fetchCurrentHostOnly(R.array.aws_host_config_array) +
                            "weather/current",
            ) {
                timeout {
                    requestTimeoutMillis = TIMEOUT_REQUEST
                }
                url {
                    // Coordinates are sent as the strings produced by
                    // format2DigitsDoubleToUsString, not as raw doubles.
                    parameters.append(
                        QUERY_PARAM_LATITUDE,
                        location.latitude.format2DigitsDoubleToUsString()
                    )
                    parameters.append(
                        QUERY_PARAM_LONGITUDE,
                        location.longitude.format2DigitsDoubleToUsString()
                    )
                }
            }
                .body<CurrentWeatherEntity>().toCurrentWeatherModel()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchCurrentForecastData(
        location: NamedLocationModel,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): CurrentForecastModel? = withContext(dispatcher) {
        try {
            // Uses the same host lookup and coordinate formatting as the current-weather call,
            // plus the alert and partner parameters.
            networkClient.get(
                HostPreferenceConfig.fetchCurrentHostOnly(R.array.aws_host_config_array) +
                        "weather/v2/geo-localized-forecast"
            ) {
                timeout {
                    requestTimeoutMillis = TIMEOUT_REQUEST
                }
                url {
                    parameters.append(
                        QUERY_PARAM_LATITUDE,
                        location.latitude.format2DigitsDoubleToUsString()
                    )
                    parameters.append(
                        QUERY_PARAM_LONGITUDE,
                        location.longitude.format2DigitsDoubleToUsString()
                    )
                    // The alerts flag is always sent as the literal string "true".
                    parameters.append(QUERY_PARAM_ALERTS, "true")
                    parameters.append(QUERY_PARAM_PARTNER, PARTNER_VALUE)
                }
            }.body<CurrentForecastEntity>().toCurrentForecastModel()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun findLocationByGps(dispatcher: CoroutineDispatcher = Dispatchers.IO): LocationModel? =
        withContext(dispatcher) {
            try {
                // Any exception from the GPS lookup also becomes null, matching the network calls.
                LocationManager.findLocationByGps(true)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Once the client is closed, the HTTP calls above can no longer succeed and return null.
     */
    fun disposeResources() {
        networkClient.close()
    }
}
