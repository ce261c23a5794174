/*
 * Drives WeatherWidgetViewModel against a fake repository and checks which location's weather it
 * asks for and whether uiState ends in Success or Error. Each test builds a fresh Repository with
 * fixed GPS and IP answers and sets the shadowed GPS provider and location permission on the
 * shared Robolectric application. It then calls loadData or the permission request and reads the
 * outcome through awaitResult, which polls uiState until it leaves Loading. The fake records every
 * location passed to the weather fetch and whether GPS was asked, so the assertions can tell the
 * chosen source apart.
 */
package de.obvovan.focus.overview.widget.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.data.repo.WeatherWidgetRepository
import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.domain.model.CurrentWeatherModel
import de.obvovan.focus.domain.model.LocationModel
import de.obvovan.focus.domain.model.NamedLocationModel
import de.obvovan.focus.overview.widget.data.WeatherWidgetUiState
import de.obvovan.focus.util.permission.PermissionRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Where the weather card takes its location from, and when it shows weather or the error text.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Name and country are empty here, so only the coordinates set this location apart from byIp
     * when assertEquals compares the recorded lists.
     */
    private val device = NamedLocationModel("", 48.14, 11.58, "")
    private val byIp = NamedLocationModel("Berlin", 52.52, 13.40, "DE")

    /** Answers from fixed data and records the locations whose weather was asked for. */
    private class Repository(
        val gps: NamedLocationModel?,
        val ip: NamedLocationModel?,
        val forecastLoads: Boolean = true,
    ) : WeatherWidgetRepository {
        // Appended on each weather fetch in call order, so expecting a one-element list also
        // asserts that exactly one fetch was made.
        val weatherAskedFor = mutableListOf<NamedLocationModel>()
        // Set only when findLocationByGps runs; it stays false if the view model went straight to
        // the IP lookup.
        var gpsAsked = false

        override suspend fun findLocationByGps(): Result<LocationModel> {
            gpsAsked = true
            // A null gps turns into a failed Result. A fix is wrapped with true as the second
            // LocationModel argument, while the IP answer uses false.
            return gps?.let { Result.success(LocationModel(it, true)) } ?: Result.failure(IllegalStateException("no fix"))
        }

        override suspend fun findLocationByIp(): Result<LocationModel> =
            ip?.let { Result.success(LocationModel(it, false)) } ?: Result.failure(IllegalStateException("no ip location"))

        override suspend fun fetchCurrentWeatherData(namedLocation: NamedLocationModel): Result<CurrentWeatherModel> {
            weatherAskedFor += namedLocation
            // The weather fetch always succeeds, so an Error state in these tests can only come
            // from the location lookups or the forecast.
            return Result.success(CurrentWeatherModel("21°", "32"))
        }

        // With forecastLoads false, only the forecast fails while location and weather still
        // succeed, which is the second case of the error test.
        override suspend fun fetchCurrentForecastData(namedLocation: NamedLocationModel): Result<CurrentForecastModel> =
            if (forecastLoads) Result.success(CurrentForecastModel("München", "", emptyList(), "", null))
            else Result.failure(IllegalStateException("forecast failed"))
    }

    /**
     * Polls for up to 30 seconds. Each round runs pending main-looper tasks and sleeps 10 ms so
     * results posted from other threads can arrive. The last idle flushes anything posted after
     * the state changed. On timeout it returns the state as it is, possibly still Loading, and the
     * caller's assertion then fails.
     */
    private fun awaitResult(viewModel: WeatherWidgetViewModel): WeatherWidgetUiState {
        val end = System.currentTimeMillis() + 30_000
        while (viewModel.uiState.value == WeatherWidgetUiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.uiState.value
    }

    private fun gpsOn() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Tests that expect the device location enable the provider first; the error test leaves
        // it untouched.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @Test
    fun grantedPermissionWithGpsOnShowsTheWeatherOfTheDeviceLocation() {
        gpsOn()
        // The permission is granted before loadData so the GPS path is open when loading starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val repository = Repository(gps = device, ip = byIp)
        val viewModel = WeatherWidgetViewModel(repository)

        viewModel.loadData()

        val state = awaitResult(viewModel)
        assertTrue(state is WeatherWidgetUiState.Success)
        assertEquals(listOf(device), repository.weatherAskedFor)
    }

    @Test
    fun withoutPermissionOrGpsFixTheLocationComesFromTheIpLookup() {
        // GPS is on and the fake has a fix, but no permission is granted, so the expected result
        // is byIp with GPS never asked.
        gpsOn()
        val noPermission = Repository(gps = device, ip = byIp)
        val viewModel = WeatherWidgetViewModel(noPermission)
        viewModel.loadData()
        assertTrue(awaitResult(viewModel) is WeatherWidgetUiState.Success)
        assertEquals(listOf(byIp), noPermission.weatherAskedFor)
        assertEquals(false, noPermission.gpsAsked)

        // The grant stays on the shared application, but this fake has no fix, so the failed GPS
        // lookup must fall back to the IP location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val noFix = Repository(gps = null, ip = byIp)
        val secondViewModel = WeatherWidgetViewModel(noFix)
        secondViewModel.loadData()
        assertTrue(awaitResult(secondViewModel) is WeatherWidgetUiState.Success)
        assertEquals(listOf(byIp), noFix.weatherAskedFor)
    }

    @Test
    fun noLocationAtAllOrAMissingForecastShowsTheError() {
        // Neither source answers, so no weather can be loaded and the state ends as Error.
        val noLocation = WeatherWidgetViewModel(Repository(gps = null, ip = null))
        noLocation.loadData()
        assertEquals(WeatherWidgetUiState.Error, awaitResult(noLocation))

        // Location by IP works but the forecast fails, which is enough for Error even though the
        // weather succeeds.
        val noForecast = WeatherWidgetViewModel(Repository(gps = null, ip = byIp, forecastLoads = false))
        noForecast.loadData()
        assertEquals(WeatherWidgetUiState.Error, awaitResult(noForecast))
    }

    @Test
    fun grantingTheAskedLocationPermissionLoadsTheWeatherOfTheDevice() {
        gpsOn()
        val repository = Repository(gps = device, ip = byIp)
        val viewModel = WeatherWidgetViewModel(repository)

        // No permission is granted yet, so the view model starts PermissionRequestActivity. The
        // test then plays the system dialog: it grants the permission and delivers the result with
        // the request code read from the intent extra, or -1 if that extra is absent.
        viewModel.checkOrRequestLocationPermission(app, Manifest.permission.ACCESS_FINE_LOCATION)

        val request = shadowOf(app).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, request.component!!.className)
        val activity = Robolectric.buildActivity(PermissionRequestActivity::class.java, request).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(
            request.getIntExtra(PermissionRequestActivity.REQUEST_CODE_ARGUMENT_KEY, -1),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_GRANTED),
        )

        // Nothing loads before the grant, and afterwards the weather comes from the device fix,
        // not from the IP lookup.
        assertTrue(awaitResult(viewModel) is WeatherWidgetUiState.Success)
        assertEquals(listOf(device), repository.weatherAskedFor)
    }
}
