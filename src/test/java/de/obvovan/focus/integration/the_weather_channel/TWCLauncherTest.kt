/*
 * Exercises the weather launcher that BuildConfig supplies, reading each started intent's data
 * from the Robolectric application. One test launches an exit link parsed by Gson three times:
 * with no app, then with an app registered for its appUri, then with no link at all. The other
 * test feeds the integration config a container and checks that the home URL is taken from it.
 */
package de.obvovan.focus.integration.the_weather_channel

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tagmanager.Container
import com.google.gson.Gson
import de.obvovan.focus.BuildConfig
import de.obvovan.focus.util.tagmanager.Configuration
import de.obvovan.focus.util.url.FocusUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Where the weather module's links lead: the partner app when it takes the link, else the page.
 */
@RunWith(RobolectricTestRunner::class)
class TWCLauncherTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The exit link carries both the app URI and the web page used when no app takes it.
     */
    private val exitLink = Gson().fromJson(
        """{"appUri":"weather://forecast/munich","url":"https://weather.example/munich"}""",
        ExitLinkNode::class.java,
    )

    /**
     * nextStartedActivity takes each started intent off Robolectric's queue, so each launch is
     * read exactly once.
     */
    private fun launchedUri(): String = shadowOf(app).nextStartedActivity.data.toString()

    @Test
    fun exitLinkOpensThePartnerAppOnlyWhenOneTakesItElseThePageAndNoLinkTheHome() {
        // No activity resolves the weather scheme yet, so the web page is started.
        BuildConfig.twcLauncher.launch(app, exitLink)
        assertEquals("https://weather.example/munich", launchedUri())

        // A resolver registered for exactly the appUri view intent lets the app take the link.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("weather://forecast/munich")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.weather.app"; name = "Main" } },
        )
        BuildConfig.twcLauncher.launch(app, exitLink)
        assertEquals("weather://forecast/munich", launchedUri())

        // A null link falls back to the home URL of a default integration config.
        BuildConfig.twcLauncher.launch(app, null)
        assertEquals(TWCIntegrationConfig().twcHomeUrl, launchedUri())
    }

    @Test
    fun theWeatherHomeOpensTheHomeUrlThatTheContainerGives() {
        val twc = Configuration.getInstance().twcIntegrationConfig
        // The container's twc_home_url value becomes the home URL for both the launcher and
        // FocusUrl.WEATHER.
        twc.onContainerUpdate(Container("GTM-XXXXXXX", mapOf("twc_home_url" to "https://weather.example/home")))
        try {
            BuildConfig.twcLauncher.launchHome(app)
            assertEquals("https://weather.example/home", launchedUri())
            assertEquals("https://weather.example/home", FocusUrl.WEATHER.urlString)
        } finally {
            // The configuration is a shared instance, so an empty container is pushed back even
            // when an assertion fails.
            twc.onContainerUpdate(Container("GTM-XXXXXXX", emptyMap()))
        }
    }
}
