/*
 * Builds each ad slot as a list would: a config goes into a UniversalAdView.Item, and an
 * ItemRecyclerAdapter creates and binds its holder. The tests then follow the slot's visibility.
 * Remote config defaults choose which networks are enabled. Running the main looper, or polling it
 * in real time, lets the failing requests report back, after which the slot is expected to hide.
 */
package de.obvovan.focus.advertising

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.focus.HomeScreen
import de.obvovan.focus.advertising.mediation.MediationNetwork
import de.obvovan.focus.article.model.AdSettingsElement
import de.obvovan.focus.gdpr_consent.SourcepointHelper
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UniversalAdViewTest {

    /**
     * The context defaults to the application; the Xandr and Facebook tests pass an activity
     * instead.
     */
    private fun slotInList(
        position: UniversalAdPosition,
        context: Context = ApplicationProvider.getApplicationContext(),
    ): UniversalAdView {
        val config = UniversalAdConfig.Builder(null)
            .setUniversalAdPosition(position)
            .setAdType(AdType.ARTICLE)
            .setAdSettingsElement(AdSettingsElement("politik"))
            .build()
        val item = UniversalAdView.Item(config)
        val adapter = ItemRecyclerAdapter(mutableListOf<RecyclerItem<*>>(item))
        // The item is told to load before its holder is created and bound, and the returned view
        // is the holder's itemView.
        item.loadMe()
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView as UniversalAdView
    }

    @Test
    fun gamSlotAsksTheAdServerAndHidesWhenTheRequestFails() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("ad_settings_globally_enabled" to true, "ad_settings_dfp_enabled" to true)
        )
        val slot = slotInList(UniversalAdPosition.createDfpCustom(2))
        // Right after binding, before any posted work runs, the slot is still visible.
        assertEquals(View.VISIBLE, slot.visibility)

        // Idling runs the failure callback of the ad request, which hides the slot.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, slot.visibility)
    }

    @Test
    fun xandrSlotAsksXandrAndHidesWhenTheRequestFails() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("ad_settings_globally_enabled" to true, "ad_settings_appnexus_enabled" to true)
        )
        // Xandr picks its sizes from the window of the screen that shows the list.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val slot = slotInList(UniversalAdPosition.APPNEXUS_BTF1, screen)
        assertEquals(View.VISIBLE, slot.visibility)
        // The keys Xandr gets from the page's (here empty) ad settings.
        assertEquals("V0000P0000D0000T0000", slot.universalAdConfig.appNexusPNValue)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, slot.visibility)
    }

    @Test
    fun amazonMediatedBySlotReportsNoFillToTheAdServerAndHides() {
        val slot = slotInList(UniversalAdPosition.createDfpCustom(3))
        // The -1 sentinel shows whether the listener was ever called, since it lies outside the ad
        // error codes.
        var errorCode = -1
        val adServer = object : CustomEventBannerListener {
            override fun onAdLoaded(view: View) = Unit
            override fun onAdFailedToLoad(code: Int) {
                errorCode = code
            }
            override fun onAdClicked() = Unit
            override fun onAdOpened() = Unit
            override fun onAdClosed() = Unit
            override fun onAdLeftApplication() = Unit
        }
        // The slot is made visible by hand, so the GONE below can only come from the mediation
        // path.
        slot.visibility = View.VISIBLE

        slot.initMediationNetwork(MediationNetwork.AMAZON, adServer, "slot-3", null, null, null)
        shadowOf(Looper.getMainLooper()).idle()

        // The Amazon mediation is expected to report no fill to the ad server's listener and to
        // hide the slot.
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, errorCode)
        assertEquals(View.GONE, slot.visibility)
    }

    @Test
    fun slotOfASwitchedOffNetworkHidesAtOnce() {
        // With its network switched off, the slot is hidden during binding, without running the
        // looper.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ad_settings_dfp_enabled" to false))
        val slot = slotInList(UniversalAdPosition.DFP_PREMIUM)
        assertEquals(View.GONE, slot.visibility)
    }

    /**
     * The served Audience Network SDK runs its requests in a dex of its assets, which the test
     * host doesn't load: each request fails.
     */
    @Test
    fun facebookNativeSlotAsksFacebookAndHidesWhenTheRequestFails() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("ad_settings_globally_enabled" to true, "ad_settings_facebook_native_enabled" to true)
        )
        // Consent is reported before the slot is built; the null call at the end clears it for
        // later tests in the run.
        SourcepointHelper.onConsentReady(SPConsents("", mapOf("5ee91b9593fc094b59242e26" to true)))
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val slot = slotInList(UniversalAdPosition.FACEBOOK_ARTICLE_NATIVE, screen)
        assertEquals(View.VISIBLE, slot.visibility)
        // The slot has one child, added while binding.
        assertEquals(1, slot.childCount)

        // The failure arrives off the main thread, so the looper is polled in real time rather
        // than idled once.
        assertTrue(HomeScreen.runLooperUntil { slot.visibility == View.GONE })
        SourcepointHelper.onConsentReady(null)
    }
}
