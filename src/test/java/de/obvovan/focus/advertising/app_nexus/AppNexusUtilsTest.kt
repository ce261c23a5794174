/*
 * Checks the key strings AppNexusUtils builds for Xandr: the brand site key from the app's mapping
 * asset, and the external id joined from partner, ad unit and content id.
 */
package de.obvovan.focus.advertising.app_nexus

import de.obvovan.focus.advertising.AdType
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.tracking.tealium.TealiumEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNexusUtilsTest {

    @Test
    fun brandSiteKeyComesFromTheMappingOfSiteRessortAndLayout() {
        // The app's mapping asset (read at app start): phone site, politik, article layout.
        assertEquals("S0101R0101L0105K0000", AppNexusUtils.createBREFValue(Ressorts.POLITIK, null, AdType.ARTICLE))
        // The page's Tealium section wins over the ressort; an unmapped one keeps only the site.
        val sportPage = TealiumEntity("""{"pageLevel1":"sport"}""")
        // The ressort POLITIK is passed but loses to the page's section "sport".
        assertEquals("S0101R0110L0101K0000", AppNexusUtils.createBREFValue(Ressorts.POLITIK, sportPage, AdType.HOME))
        val unknownPage = TealiumEntity("""{"pageLevel1":"unbekannt"}""")
        // No ressort is passed, so only the page's section could choose a mapping.
        assertEquals("S0101R0000L0000K0000", AppNexusUtils.createBREFValue(null, unknownPage, AdType.HOME))
    }

    @Test
    fun externalIdJoinsPartnerAdUnitAndContentIdWithDefaults() {
        // The content id goes into the result unchanged, as the last underscore-separated part.
        val article = TealiumEntity("""{"pageContentId":"0c9f1b2e-1a2b-4c3d-8e9f-0a1b2c3d4e5f"}""")
        assertEquals(
            "P0101_/123/fol/politik_0c9f1b2e-1a2b-4c3d-8e9f-0a1b2c3d4e5f",
            AppNexusUtils.createExternalId("P0101", "/123/fol/politik", article),
        )
        // With all inputs null, the partner falls back to "P0000" and the ad unit and content id
        // stay empty, leaving two underscores.
        assertEquals("P0000__", AppNexusUtils.createExternalId(null, null, null))
    }
}
