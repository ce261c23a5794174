/*
 * Runs a location lookup on a background pool and publishes either a result or an error-resolution
 * object through LiveData. The background step checks the GPS provider, then the fine-location
 * permission, then tries GPS with an IP lookup as fallback, and can reject a location outside
 * Germany. On completion, the exception type picks a resolution object whose callback either
 * retries at once or first swaps in a reset resolution. A permission request started when
 * permission is missing keeps a cancel function that onCleared invokes.
 */
package de.obvovan.focus.regio.location_map.finder

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Tasks
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager
import de.obvovan.focus.util.permission.PermissionRequester
import de.obvovan.focus.util.permission.PermissionResult
import java.util.concurrent.Callable

class FindExactLocationViewModel(application: Application) : AndroidViewModel(application) {

    private val locationResultImpl = MutableLiveData<FindLocationResult>()
    val locationResult: LiveData<FindLocationResult> = locationResultImpl

    private val locationErrorResolutionImpl = MutableLiveData<LocationErrorResolution?>()
    val locationErrorResolution: LiveData<LocationErrorResolution?> = locationErrorResolutionImpl

    /**
     * Read by the background lookup, so a change applies to the next findLocation call; while
     * false, locations abroad are accepted.
     */
    private var isRestrictedToGermany = false

    /**
     * Holds the cancel function returned by the latest permission request, invoked from onCleared.
     */
    private var permissionRequestCancellation: (() -> Unit)? = null

    fun setRestrictedToGermany(isRestrictedToGermany: Boolean) {
        this.isRestrictedToGermany = isRestrictedToGermany
    }

    /**
     * Gives Java callers a no-argument overload that uses the default true.
     */
    @JvmOverloads
    fun findLocation(isLocationInformationRequired: Boolean = true) {
        // The checks, GPS wait and geocoding block, so they run on the pool; anything thrown
        // inside becomes task.exception.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            checkPreconditionAndFindLocation(isLocationInformationRequired)
        })
            .addOnCompleteListener { task ->
                val exception = task.exception

                when {
                    // A successful task with a null result or null location has no exception, so
                    // it falls to the else branch and is reported as an unknown error.
                    task.isSuccessful && task.result?.location != null -> {
                        locationResultImpl.value = task.result
                    }
                    exception is PermissionNotGrantedException -> requestPermission()
                    exception is LocationAccessDeniedException -> resolveLocationAccessDenied()
                    exception is LocationNotInGermanyException -> resolveLocationNotInGermanyError()
                    else -> resolveUnknownError()
                }
            }
    }

    /**
     * The provider check comes first, so with GPS off the user gets the location-access resolution
     * even when permission is also missing.
     */
    private fun checkPreconditionAndFindLocation(isLocationInformationRequired: Boolean): FindLocationResult? {
        return when {
            isProviderDisabled() -> throw LocationAccessDeniedException()
            isLocationPermissionDenied() -> throw PermissionNotGrantedException()
            else -> findLocationWithGrantedPermission(isLocationInformationRequired)
        }
    }

    /**
     * A grant retries through findLocation() with its default, so a first call made with false is
     * retried with true.
     */
    private fun requestPermission() {
        requestPermissionTracked {
            when (it) {
                null -> resolveUnknownError()
                PermissionResult.State.GRANTED -> findLocation()
                PermissionResult.State.DENIED_TEMPORARILY -> resolvePermissionDeniedTemporarily()
                PermissionResult.State.DENIED_PERMANENTLY -> resolvePermissionDeniedPermanently()
            }
        }
    }

    /**
     * A missing entry for the permission gives a null state, which is recorded as "false" and then
     * treated as an unknown error.
     */
    private fun requestPermissionTracked(function: (PermissionResult.State?) -> Unit) {
        permissionRequestCancellation =
            PermissionRequester.requestPermissions(
                getApplication<Application>(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                { results ->
                    val result = results.firstOrNull { it.permission == Manifest.permission.ACCESS_FINE_LOCATION }
                    val state = result?.state

                    UserPropertiesManager.setPropertyInFirebaseAnalytics(
                        "has_geo_location_enabled",
                        if (state == PermissionResult.State.GRANTED) java.lang.Boolean.TRUE.toString() else java.lang.Boolean.FALSE.toString()
                    )
                    function.invoke(state)
                }
            )
    }

    /**
     * GPS is asked for a fresh fix because onlyUsePreviousLocation is false; only a null GPS
     * result leads to the IP lookup, and the Germany check runs on whichever result came back.
     */
    private fun findLocationWithGrantedPermission(isLocationInformationRequired: Boolean): FindLocationResult? {
        return (FindLocationByGps(getApplication<Application>()).findLocationByGps(isLocationInformationRequired, false)
            ?: FindLocationByIp().findLocationByIp()).also { throwLocationNotInGermanyIfNeeded(it) }
    }

    private fun throwLocationNotInGermanyIfNeeded(result: FindLocationResult?) {
        // A null result, null location or null answer is not false, so it passes; only a known
        // location abroad with the restriction on throws, for example restricted true and
        // isLocationInGermany false.
        val isLocationInGermany = result?.location?.isLocationInGermany()

        if (isLocationInGermany == false && isRestrictedToGermany) {
            throw LocationNotInGermanyException()
        }
    }

    private fun isLocationPermissionDenied(): Boolean {
        return !PermissionRequester.isPermissionGranted(getApplication<Application>(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * If the service is not a LocationManager, the safe call yields null, which is not == false,
     * so the provider counts as enabled.
     */
    private fun isProviderDisabled(): Boolean {
        return (getApplication<Application>().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false

    }

    private fun resolveLocationNotInGermanyError() {
        locationErrorResolutionImpl.value = NotInGermanyErrorResolution(::clearErrorAndFindLocation)
    }

    private fun resolveUnknownError() {
        locationErrorResolutionImpl.value = UnknownErrorResolution(::clearErrorAndFindLocation)
    }

    /**
     * Location access and permanent denial take two steps: their action installs a
     * ResetErrorResolution, whose own action clears the error and retries.
     */
    private fun resolveLocationAccessDenied() {
        locationErrorResolutionImpl.value = LocationAccessDeniedResolution(::resolveByReset)
    }

    private fun resolvePermissionDeniedTemporarily() {
        locationErrorResolutionImpl.value = PermissionDeniedTemporarilyResolution(::clearErrorAndFindLocation)
    }

    private fun resolvePermissionDeniedPermanently() {
        locationErrorResolutionImpl.value = PermissionDeniedPermanently(::resolveByReset)
    }

    private fun resolveByReset() {
        locationErrorResolutionImpl.value = ResetErrorResolution(::clearErrorAndFindLocation)
    }

    /**
     * Clearing first lets observers drop the old error; a new failure then sets a fresh
     * resolution.
     */
    private fun clearErrorAndFindLocation() {
        locationErrorResolutionImpl.value = null
        findLocation()
    }

    /**
     * Lets an owner outside a ViewModelStore run the same teardown as onCleared.
     */
    fun cleanUp() {
        onCleared()
    }

    override fun onCleared() {
        super.onCleared()
        permissionRequestCancellation?.invoke()
    }

    private class PermissionNotGrantedException : Exception("")

    private class LocationAccessDeniedException : Exception("")

    private class LocationNotInGermanyException : Exception("")
}
