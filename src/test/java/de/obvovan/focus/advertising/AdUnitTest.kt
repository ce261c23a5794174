/*
 * Checks the ad unit ids and ad sizes that AdUnit derives from a page's ad settings path and ad
 * type. The default configuration runs as a phone; the xlarge qualifier runs as a tablet.
 */
package de.obvovan.focus.advertising

import com.google.android.gms.ads.AdSize
import de.obvovan.focus.article.model.AdSettingsElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AdUnitTest {

    @Test
    fun phoneUnitNamesThePageLevelAndGivesPremiumSlotsNoRectangle() {
        // The id is the phone prefix followed by the settings path "politik/inland".
        val unit = AdUnit(AdSettingsElement("politik/inland"), AdType.ARTICLE)
        assertEquals("/3673/m_app_droid_phone_focus/politik/inland", unit.id)
        // Premium slots leave out 300x250, while custom position 2 includes it.
        assertFalse(unit.determineDfpAdSizes(UniversalAdPosition.DFP_PREMIUM).contains(AdSize(300, 250)))
        assertTrue(unit.determineDfpAdSizes(UniversalAdPosition.createDfpCustom(2)).contains(AdSize(300, 250)))
        // Without a settings element the id ends in "special".
        assertEquals("/3673/m_app_droid_phone_focus/special", AdUnit(null, AdType.HOME).id)
    }

    @Test
    @Config(qualifiers = "xlarge")
    fun tabletUnitAndInterstitialSizes() {
        val unit = AdUnit(AdSettingsElement("sport"), AdType.INTERSTITIAL)
        assertEquals("/3673/m_app_droid_tablet_focus/sport", unit.id)
        // The interstitial asks for portrait 320x480 and landscape 480x320, in that order.
        assertEquals(listOf(AdSize(320, 480), AdSize(480, 320)), unit.determineDfpAdSizes(UniversalAdPosition.DFP_INTERSTITIAL).toList())
    }
}
