/*
 * Loads a location and then the current weather and forecast for it, publishing Loading, Success
 * or Error through uiState. loadData or a granted permission starts fetchLocation, which tries GPS
 * or an IP lookup on the IO dispatcher. A found location is posted to a LiveData. An observer
 * registered in init picks it up and starts both weather requests in parallel. Each round moves
 * the state from Loading to Success or Error, and the location step and the weather step can each
 * end in Error.
 */
package de.obvovan.focus.overview.widget.viewmodel

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.data.repo.WeatherWidgetRepository
import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.domain.model.CurrentWeatherModel
import de.obvovan.focus.domain.model.LocationModel
import de.obvovan.focus.domain.model.NamedLocationModel
import de.obvovan.focus.overview.widget.data.WeatherData
import de.obvovan.focus.overview.widget.data.WeatherWidgetUiState
import de.obvovan.focus.permission.PermissionManager
import de.obvovan.focus.util.permission.PermissionRequester
import de.obvovan.focus.util.permission.PermissionResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WeatherWidgetViewModel(
    private val repository: WeatherWidgetRepository,
) : ViewModel() {

    /**
     * The state starts as Loading and is written from IO coroutines, which a StateFlow accepts
     * from any thread.
     */
    private val _uiState = MutableStateFlow<WeatherWidgetUiState>(WeatherWidgetUiState.Loading)
    val uiState: StateFlow<WeatherWidgetUiState> = _uiState

    /**
     * Relays the location between the two steps: postValue delivers it on the main thread, where
     * locationObserver starts the weather fetch.
     */
    private val _locationData = MutableLiveData<LocationModel>()
    private val locationData: LiveData<LocationModel> = _locationData

    private val locationObserver = Observer<LocationModel> {
        fetchCurrentWeatherData(it?.location)
    }

    init {
        // A ViewModel has no lifecycle owner, so the observer is registered forever; doing it in
        // init means every location posted later reaches it.
        locationData.observeForever(locationObserver)
    }

    fun loadData() {
        fetchLocation()
    }

    fun checkOrRequestLocationPermission(context: Context, permission: String) {
        PermissionRequester.checkOrRequestPermission(
            context,
            permission,
        ) {
            // Only a GRANTED result restarts the lookup; a denied result or a null result leaves
            // the current state as it is.
            when (it?.state) {
                PermissionResult.State.GRANTED -> fetchLocation()
                else -> {}
            }
        }
    }

    private fun fetchLocation(context: CoroutineDispatcher = Dispatchers.IO) {
        // After a successful lookup the state stays Loading until fetchCurrentWeatherData replaces
        // it.
        _uiState.value = WeatherWidgetUiState.Loading
        viewModelScope.launch(context) {
            val result = findLocation()

            if (result.isSuccess) {
                _locationData.postValue(result.getOrNull())
            }

            // Only a failed lookup sets Error here; a success hands over to the observer instead.
            when (result.exceptionOrNull()) {
                null -> {}
                else -> {
                    _uiState.value = WeatherWidgetUiState.Error
                }
            }
        }
    }

    // Uses GPS only when the provider is enabled and fine location is granted; otherwise, or if GPS fails, falls back to the IP lookup.
    private suspend fun findLocation(): Result<LocationModel> {
        return try {
            when {
                PermissionManager.isGpsProviderEnabled().not() -> {
                    findLocationByIp()
                }

                PermissionManager.isPermissionGranted(ACCESS_FINE_LOCATION)
                    .not() -> {
                    findLocationByIp()
                }

                else -> {
                    val result = findLocationByGps()
                    when (result.isSuccess) {
                        true -> result
                        else -> {
                            findLocationByIp()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by the repository become a failed Result, so fetchLocation treats
            // them like a returned failure.
            e.printStackTrace()
            Result.failure(e)
        }
    }

    private suspend fun findLocationByIp(): Result<LocationModel> {
        return repository.findLocationByIp()
    }

    private suspend fun findLocationByGps(): Result<LocationModel> {
        return repository.findLocationByGps()
    }

    private fun fetchCurrentWeatherData(
        locationModel: NamedLocationModel?,
        context: CoroutineDispatcher = Dispatchers.IO,
    ) {
        // When there is no location nothing is launched, and the state is left unchanged.
        if (locationModel == null) return
        viewModelScope.launch(context = context) {
            // Both requests start before either is awaited, so they run at the same time and the
            // wait lasts as long as the slower one.
            val fetchCurrentWeatherData: Deferred<Result<CurrentWeatherModel>> =
                async {
                    repository.fetchCurrentWeatherData(locationModel)
                }

            val fetchCurrentForecastData: Deferred<Result<CurrentForecastModel>> =
                async {
                    repository.fetchCurrentForecastData(locationModel)
                }

            val currentWeatherData: Result<CurrentWeatherModel> = fetchCurrentWeatherData.await()
            val currentForecastData: Result<CurrentForecastModel> = fetchCurrentForecastData.await()


            when {
                // Both results must succeed; for example, a working weather call with a failed
                // forecast still gives Error and drops the weather data. Because both are checked
                // first, the getOrThrow calls cannot throw.
                currentWeatherData.isSuccess && currentForecastData.isSuccess -> {
                    val weatherData = WeatherData(
                        locationModel,
                        currentWeatherData.getOrThrow(),
                        currentForecastData.getOrThrow(),
                    )

                    _uiState.value = WeatherWidgetUiState.Success(weatherData)

                }

                else -> {
                    _uiState.value = WeatherWidgetUiState.Error
                }
            }
        }
    }
}
