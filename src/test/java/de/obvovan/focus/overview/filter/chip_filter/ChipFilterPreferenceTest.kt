/*
 * Stores chosen chip categories through ChipFilterPreference while remote config offers only
 * Politik and Sport, then reads them back. A stored category the configuration lacks, Reisen, is
 * not returned.
 */
package de.obvovan.focus.overview.filter.chip_filter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChipFilterPreferenceTest {

    /**
     * Blanks the config so later tests do not see these categories.
     */
    @After
    fun removeConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("chip_filter_config" to ""))
    }

    @Test
    fun theChosenCategoriesAreKeptAsLongAsTheConfigurationOffersThem() {
        val config = """{"enabled": true, "fixedTopNewsCount": 2, "allowList": [
            {"displayName": "Politik", "paths": ["/politik"]},
            {"displayName": "Sport", "paths": ["/sport"]}]}"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("chip_filter_config" to config))
        val politik = ChipFilterRemoteConfig().config.allowList!![0]
        assertEquals(listOf("/politik"), politik.paths)

        ChipFilterPreference().setEnabledChipFilters(listOf(politik, ChipFilterCategoryConfigItem("Reisen", listOf("/reisen"))))

        // A new ChipFilterPreference reads what was stored. Of the two categories given, only
        // Politik, which the config offers, comes back.
        assertEquals(listOf(politik), ChipFilterPreference().getEnabledChipFilters())
    }
}
