/*
 * Turns typed text into place suggestions from the Places SDK and a chosen place id into a
 * RegioLocation with a radius. fetchAutocomplete and fetchLocation only set two input LiveData
 * values. switchMap turns each new value into a fresh coroutine liveData that emits a loading
 * state, the outcome, then a not-loading state. Both request types share sessionToken, and every
 * place fetch swaps it for a new one, so the next typed query opens a new session.
 */
package de.obvovan.focus.regio.location_map.autocomplete

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import de.obvovan.focus.R
import de.obvovan.focus.regio.RegioLocationRemoteConfig
import de.obvovan.focus.regio.location_database.RegioLocation
import de.obvovan.focus.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class RegioAutocompleteViewModel(application: Application) : AndroidViewModel(application) {

    internal val placesClient: PlacesClient
    /**
     * Starts empty, so the first observer of locationResult gets a plain LocationResult without
     * any network call.
     */
    private val placeId: MutableLiveData<String> = MutableLiveData("")
    /**
     * Starts empty; an empty query is shorter than two characters, so the first autocomplete
     * emission carries the negative result.
     */
    private val autocompleteQuery: MutableLiveData<String> = MutableLiveData("")
    internal var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    private val bounds: RectangularBounds = RectangularBounds.newInstance(
        LatLng(47.208477, 5.732380),
        LatLng(55.335693, 15.350250)
    )
    /**
     * switchMap drops the liveData built for an earlier id, so observers only see emissions for
     * the latest id.
     */
    val locationResult = placeId.switchMap {
        locationLiveData(it)
    }
    val autoCompleteResults = autocompleteQuery.switchMap {
        autocompleteLiveData(it)
    }

    init {
        // Places must be initialized before createClient is called, so these two lines must stay
        // in this order.
        Places.initialize(application, application.getString(R.string.google_maps_key))
        placesClient = Places.createClient(application)
    }

    fun fetchAutocomplete(query: CharSequence?) {
        // A null query is passed on as null and is caught by the null check in
        // fetchAutocompleteInternal.
        autocompleteQuery.value = query?.toString()
    }

    fun fetchLocation(placeId: String) {
        this.placeId.value = placeId
    }

    private fun autocompleteLiveData(queryString: String?): LiveData<AutocompleteResult> {
        return liveData(viewModelScope.coroutineContext) {
            // The result sits in the middle emission. The last emission is a new object built only
            // with isLoading = false.
            emit(AutocompleteResult(isLoading = true))
            val autocompleteResult = fetchAutocompleteInternal(queryString)
            emit(autocompleteResult)
            emit(AutocompleteResult(isLoading = false))
        }
    }

    private fun locationLiveData(placeId: String?): LiveData<LocationResult> {
        return liveData(viewModelScope.coroutineContext) {
            // Covers the initial empty id and a null id, so no fetch is made without a real id.
            if (placeId.isNullOrEmpty()) {
                emit(LocationResult())
                return@liveData
            }
            emit(LocationResult(isLoading = true))
            val location = requestLocation(placeId)
            emit(location)
            emit(LocationResult(isLoading = false))
        }
    }

    private suspend fun fetchAutocompleteInternal(queryString: CharSequence?): AutocompleteResult {
        // lazy builds the single fallback instance only when an early exit or a failure needs it.
        val negativeResult = lazy { AutocompleteResult() }
        try {
            if (queryString == null) {
                logDebug { "Passed query is null" }
                return negativeResult.value
            }
            // For example, "B" (length 1) returns the fallback, while "Be" goes on to
            // requestPlaces.
            if (queryString.length < 2) {
                logDebug { "Query too short: $queryString" }
                return negativeResult.value
            }
            return requestPlaces(queryString)
        } catch (e: Exception) {
            // Failures from the awaited Places task surface here; they are logged and become the
            // fallback result instead of crashing the coroutine.
            Log.e(Utils.getLogTag(this, "fetchAutocompleteInternal"), "Could not fetch places", e)
        }
        return negativeResult.value
    }

    /**
     * The message is a lambda so the string is only built when logging is enabled.
     */
    private fun logDebug(log: () -> String) {
        if (Utils.isLoggingEnabled()) {
            Log.i(Utils.getLogTag(this, "fetchPlaces"), log())
        }
    }

    private suspend fun requestPlaces(query: CharSequence): AutocompleteResult {
        // Suggestions are limited to the bounds rectangle, country code "de" and region-type
        // places, and are tied to the current session token.
        return withContext(Dispatchers.Default) {
            // Create a new programmatic Autocomplete request.
            val request = FindAutocompletePredictionsRequest.builder()
                .setLocationRestriction(bounds)
                .setCountry("de")
                .setTypeFilter(TypeFilter.REGIONS)
                .setSessionToken(sessionToken)
                .setQuery(query.toString())
                .build()

            // Use the placesClient to get the autocomplete predictions.
            val taskOfAutocompletePredictions = placesClient.findAutocompletePredictions(request)
            val response = taskOfAutocompletePredictions.await()
            val places = response.autocompletePredictions.map {
                // Passing null to getPrimaryText asks for the text without a style span; only the
                // id and this text are kept.
                MinimalPlace(it.placeId, it.getPrimaryText(null).toString())
            }
            AutocompleteResult(results = places)
        }
    }

    internal suspend fun requestLocation(placeId: String): LocationResult {
        return withContext(Dispatchers.Default) {
            // Only the name and coordinates are requested, so no other Place fields are filled in
            // the response.
            val placeFields = listOf(Place.Field.NAME, Place.Field.LAT_LNG)

            // The finally block renews the session token whether the fetch succeeds or fails.
            try {
                // Get a place request.
                val request = FetchPlaceRequest.builder(placeId, placeFields).build()
                val task = placesClient.fetchPlace(request)
                val response = task.await()
                // A missing name or missing coordinates throws here; the catch below turns that
                // into a LocationResult carrying the exception.
                val name = response.place.name ?: throw IllegalStateException("Name is not available")
                val latLng = response.place.latLng ?: throw IllegalStateException("Latitude and longitude not available")
                // The radius is read from remote config on every call, and the new location gets
                // timestamp 0.
                val radiusInMeter = RegioLocationRemoteConfig().getDefaultLocationRadiusInMeter()
                LocationResult(location = RegioLocation(latLng.latitude, latLng.longitude, radiusInMeter, name, timestamp = 0))
            } catch (e: Exception) {
                LocationResult(exception = e)
            } finally {
                // destroy old session and create a new session token
                sessionToken = AutocompleteSessionToken.newInstance()
            }
        }
    }
}
