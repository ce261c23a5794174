/*
 * Launches the main activity twice against a home feed served from a temporary folder. After each
 * launch it checks which interstitial ad units the ad SDK has been asked for.
 */
package de.obvovan.focus.advertising.interstitial

import androidx.test.core.app.ActivityScenario
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.MainActivity
import de.obvovan.focus.overview.HomeFeedServer
import de.obvovan.focus.overview.launcherIntent
import de.obvovan.focus.overview.shownTexts
import de.obvovan.focus.overview.teaserJson
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app-start rule (every 2nd start): the first start asks for no interstitial; on the second the
 * home overview, once on screen, asks the ad SDK for one. Like InterstitialLogicHandlerTest, in a
 * sandbox of its own (the handler reads its config once per process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.interstitial.app_start"])
class InterstitialOnAppStartTest {

    private val folder = TemporaryFolder()
    /**
     * The feed holds one teaser headlined Schlagzeile, which is the text startAndShowHome waits
     * for before it lets the activity close.
     */
    private val server = HomeFeedServer(folder, mapOf("index.json" to """{"top_news": {"items": [${teaserJson("1", "Schlagzeile")}]}}"""))

    /**
     * The folder is the outer rule, so it exists before the server starts on it and is removed
     * only after the server stops.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(server)

    /**
     * use closes the scenario once the block returns, so each call is one full app start, and it
     * ends only after the headline shows on the active page.
     */
    private fun startAndShowHome() = ActivityScenario.launch<MainActivity>(launcherIntent()).use { scenario ->
        scenario.onActivity { activity ->
            val page = { activity.mainNavHostFragment?.overviewPagerFragment?.getActiveMainFragment()?.view }
            waitUntil { page()?.shownTexts().orEmpty().contains("Schlagzeile") }
        }
    }

    @Test
    fun theSecondAppStartAsksForTheInterstitial() {
        // The defaults are set before the first launch because the handler reads its config once
        // per process. With afterAppStart enabled and count 2, every second start asks for an
        // interstitial.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(
                "interstitial_ad_configuration" to """{"interstitialEnabled": true, "afterAppStart": {"enabled": true, "count": 2}}""",
                "ad_settings_globally_enabled" to true,
                "ad_settings_dfp_interstitial_enabled" to true,
            )
        )

        startAndShowHome()
        assertEquals(emptyList<String>(), PublisherInterstitialAd.REQUESTS)

        startAndShowHome()
        // The whole list is compared, so after two starts exactly one ad unit request is allowed.
        assertEquals(listOf("/3673/m_app_droid_phone_focus/special"), PublisherInterstitialAd.REQUESTS)
    }
}
