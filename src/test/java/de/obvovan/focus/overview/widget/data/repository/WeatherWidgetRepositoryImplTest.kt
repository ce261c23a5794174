/*
 * Runs the main activity with a feed whose only teaser is a weather teaser. It checks the weather
 * card's view model state, then the settings switch that removes the card. The server maps the
 * feed and the two weather requests by path and query. Before launch the test makes a network
 * available, enables GPS, grants the location permission and sets the device location. The
 * settings activity is built alongside, and its switch acts on the feed that is still open.
 */
package de.obvovan.focus.overview.widget.data.repository

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.location.FusedLocationProviderClient
import de.obvovan.focus.MainActivity
import de.obvovan.focus.NewsServer
import de.obvovan.focus.article.viewsOf
import de.obvovan.focus.domain.model.WeatherForecastModel
import de.obvovan.focus.overview.activePage
import de.obvovan.focus.overview.launcherIntent
import de.obvovan.focus.overview.teaserJson
import de.obvovan.focus.overview.widget.WeatherWidgetView
import de.obvovan.focus.overview.widget.data.WeatherWidgetUiState
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel
import de.obvovan.focus.settings.main.SettingsActivity
import de.obvovan.focus.sport_live.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The weather card of the home feed for the device's location: the current weather and the
 * forecast from the app API's host setting (here the stand-in server with a small weather feed).
 */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetRepositoryImplTest {

    private val folder = TemporaryFolder()

    /**
     * The weather keys carry the queries the repository is expected to send. The coordinates are
     * rounded to two places, and the forecast adds ah and partner.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(
        NewsServer(
            folder, mapOf(
                "index.json" to """{"top_news": {"items": [${teaserJson("w", "Wetter", type = "weather_forecast_teaser")}]}}""",
                "weather/current?lat=48.14&lng=11.58" to """{"temperature":"21°","icon_code":"32"}""",
                "weather/v2/geo-localized-forecast?lat=48.14&lng=11.58&ah=true&partner=fol_android" to
                    """{"location_name":"München","title":"Wetter","forecasts":[{"time_of_day":"Morgen","temperature":"12°","icon_code":"30"}],
                       "alerts_headlines_summary":"","exit_links":{"today":"https://weather.example/today"}}""",
            ),
        ),
    )
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        // Clears the device location set by the test so no later test starts with it.
        FusedLocationProviderClient.setDeviceLocation(null)
    }

    @Test
    fun cardInTheFeedShowsTheWeatherOfTheDeviceLocation() {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports an available network to every registered callback, so code waiting for
        // connectivity goes on.
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(connectivityManager.activeNetwork!!) }
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // 48.1372 and 11.5755 round to the 48.14 and 11.58 in the server's paths.
        FusedLocationProviderClient.setDeviceLocation(Location("fused").apply { latitude = 48.1372; longitude = 11.5755 })

        ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { activePage(activity)?.let { viewsOf<WeatherWidgetView>(it) }.orEmpty().isNotEmpty() }
                val card = viewsOf<WeatherWidgetView>(activePage(activity)!!).single()
                // Looked up through the card's own view tree owner, so the provider returns the
                // view model that card uses.
                val viewModel = ViewModelProvider(card.findViewTreeViewModelStoreOwner()!!)[WeatherWidgetViewModel::class.java]
                // Waits for any state other than Loading. The cast below fails if that state is
                // not Success.
                waitUntil { viewModel.uiState.value != WeatherWidgetUiState.Loading }

                val data = (viewModel.uiState.value as WeatherWidgetUiState.Success).data
                assertEquals("21°", data.currentWeatherData?.temperature)
                assertEquals("München", data.currentForecastData?.locationName)
                // The forecast entry's time_of_day, temperature and icon_code become the model's
                // three values in that order.
                assertEquals(listOf(WeatherForecastModel("Morgen", "12°", "30")), data.currentForecastData?.forecasts)
                assertEquals("https://weather.example/today", data.currentForecastData?.exitLinks?.todayUrl)

                // Switched off in the settings, the card leaves the loaded feed without a refresh; switched on, it returns.
                val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
                // Idles the main looper so the settings fragment is committed before it is looked
                // up in android.R.id.content.
                shadowOf(Looper.getMainLooper()).idle()
                val weatherSwitch = (settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat)
                    .findPreference<Preference>("pref_key_weather_widget_enabled")!!
                // The first click switches the weather widget off and the second switches it back
                // on.
                weatherSwitch.performClick()
                waitUntil { viewsOf<WeatherWidgetView>(activePage(activity)!!).isEmpty() }
                weatherSwitch.performClick()
                // Exactly one card returns, not a second copy.
                waitUntil { viewsOf<WeatherWidgetView>(activePage(activity)!!).size == 1 }
            }
        }
    }
}
