/*
 * Drives InterstitialLogicHandler's two counters against a remote config that needs two sessions
 * or three article impressions. The argument true asks the session rule; false asks the article
 * rule. Once setShown is called, a further show is held back until the stored show time is more
 * than a day old. The test rewrites that time in the default shared preferences to move past the
 * day.
 */
package de.obvovan.focus.advertising.interstitial

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The handler reads its config once per process, on first use: this class runs in a sandbox of its
 * own (an instrumentation config of a package that does not exist), as one process that starts
 * with this config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.interstitial.rules"])
class InterstitialLogicHandlerTest {

    @Test
    fun showsAfterEnoughSessionsOrArticlesAtMostOnceADay() {
        // The defaults are set before the handler's first use, which is when it reads its config.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(
                "interstitial_ad_configuration" to """{"interstitialEnabled": true,
                    "afterAppStart": {"enabled": true, "count": 2},
                    "articleImpression": {"enabled": true, "count": 3}}"""
            )
        )

        InterstitialLogicHandler.countSession()
        // One counted session is below the count of 2.
        assertFalse(InterstitialLogicHandler.shouldShowInterstitial(true))
        InterstitialLogicHandler.countSession()
        assertTrue(InterstitialLogicHandler.shouldShowInterstitial(true))
        // No article impressions have been counted yet, so the article rule is still false.
        assertFalse(InterstitialLogicHandler.shouldShowInterstitial(false))

        repeat(3) { InterstitialLogicHandler.countArticleImpression() }
        // Three impressions reach the article count of 3.
        assertTrue(InterstitialLogicHandler.shouldShowInterstitial(false))

        InterstitialLogicHandler.setShown()
        repeat(2) { InterstitialLogicHandler.countSession() }
        // Two more sessions would meet the count, yet the recent show blocks it.
        assertFalse("shown less than a day ago", InterstitialLogicHandler.shouldShowInterstitial(true))

        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // 25 hours is 90,000,000 ms, more than the 86,400,000 ms of a day.
        prefs.edit().putLong("date_interstitial_shown", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit()
        assertTrue(InterstitialLogicHandler.shouldShowInterstitial(true))
        assertFalse("article counter was reset when shown", InterstitialLogicHandler.shouldShowInterstitial(false))
    }
}
