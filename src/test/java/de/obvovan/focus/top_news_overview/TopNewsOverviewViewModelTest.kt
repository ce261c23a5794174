/*
 * Checks how TopNewsOverviewViewModel picks the card variant. The remote-config key
 * top_news_overview_variant decides, unless VariantSettings.deepLinkType is set. A blank deep-link
 * type and an unknown remote value both end in the default variant. deepLinkType is static state,
 * so the @After method clears it for the tests that follow.
 */
package de.obvovan.focus.top_news_overview

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.top_news_overview.variant_settings.VariantSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopNewsOverviewViewModelTest {

    @After
    fun resetDeepLink() {
        VariantSettings.deepLinkType = null
    }

    @Test
    fun theCardVariantComesFromRemoteConfigUnlessADeepLinkNamesOne() {
        val viewModel = TopNewsOverviewViewModel()
        // The same view model is asked again after each change, so the assertions hold only if
        // every call reads the settings anew.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("top_news_overview_variant" to "top_news_overview_v2"))
        assertEquals(TopNewsOverviewVariant.TopNewsOverviewV2, viewModel.getTopNewsOverviewVariant())

        VariantSettings.deepLinkType = "top_news_overview_v3"
        assertEquals(TopNewsOverviewVariant.TopNewsOverviewV3, viewModel.getTopNewsOverviewVariant())

        // A blank deep-link type must not win over remote config; with remote config naming an
        // unknown variant, the result is TopNewsOverviewDefault.
        VariantSettings.deepLinkType = " "
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("top_news_overview_variant" to "something_else"))
        assertEquals(TopNewsOverviewVariant.TopNewsOverviewDefault, viewModel.getTopNewsOverviewVariant())
    }
}
