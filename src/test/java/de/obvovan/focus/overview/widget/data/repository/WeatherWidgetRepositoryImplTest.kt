package de.obvovan.focus.overview.widget.data.repository

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.location.FusedLocationProviderClient
import de.obvovan.focus.data.network.api.FolAppApi
import de.obvovan.focus.data.network.api.LocationApi
import de.obvovan.focus.domain.manager.LocationManager
import de.obvovan.focus.domain.model.WeatherForecastModel
import de.obvovan.focus.overview.widget.data.WeatherWidgetUiState
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel
import de.obvovan.focus.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

/**
 * The weather card's data for the device's location: the current weather and the forecast from
 * the weather API (here the stand-in server with a small weather feed).
 */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetRepositoryImplTest {

    @get:Rule
    val folder = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @After
    fun stop() {
        server.stop()
        FusedLocationProviderClient.setDeviceLocation(null)
    }

    @Test
    fun cardShowsTheWeatherApisAnswerForTheDeviceLocation() {
        val root = folder.newFolder("aws")
        File(root, "weather/v2").mkdirs()
        File(root, "weather/current?lat=48.14&lng=11.58").writeText("""{"temperature":"21°","icon_code":"32"}""")
        File(root, "weather/v2/geo-localized-forecast?lat=48.14&lng=11.58&ah=true&partner=fol_android").writeText(
            """{"location_name":"München","title":"Wetter","forecasts":[{"time_of_day":"Morgen","temperature":"12°","icon_code":"30"}],
               "alerts_headlines_summary":"","exit_links":{"today":"https://weather.example/today"}}"""
        )
        server = StandInServer(root).start()
        val folAppApi = Retrofit.Builder().baseUrl(server.url + "/").addConverterFactory(MoshiConverterFactory.create())
            .build().create(FolAppApi::class.java)
        val unreachableIpLookup = Retrofit.Builder().baseUrl(server.url + "/ip-api/").addConverterFactory(MoshiConverterFactory.create())
            .build().create(LocationApi::class.java)

        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(connectivityManager.activeNetwork!!) }
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        FusedLocationProviderClient.setDeviceLocation(Location("fused").apply { latitude = 48.1372; longitude = 11.5755 })

        val viewModel = WeatherWidgetViewModel(WeatherWidgetRepositoryImpl(folAppApi, unreachableIpLookup, LocationManager()))
        viewModel.loadData()
        val end = System.currentTimeMillis() + 30_000
        while (viewModel.uiState.value == WeatherWidgetUiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val data = (viewModel.uiState.value as WeatherWidgetUiState.Success).data
        assertEquals("21°", data.currentWeatherData?.temperature)
        assertEquals("München", data.currentForecastData?.locationName)
        assertEquals(listOf(WeatherForecastModel("Morgen", "12°", "30")), data.currentForecastData?.forecasts)
        assertEquals("https://weather.example/today", data.currentForecastData?.exitLinks?.todayUrl)
    }
}
