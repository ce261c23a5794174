package de.obvovan.focus.advertising.app_nexus

import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.AppEventListener
import de.obvovan.focus.advertising.UniversalAdView

/**
 * Reacts to app events sent by a Xandr creative: "bannerView_close" with "true" closes the slot.
 */
class AppNexusAppEventListener(private val universalAdView: UniversalAdView) : AppEventListener {

    override fun onAppEvent(adView: AdView, name: String, data: String?) {
        if (name == "bannerView_close" && data == "true") {
            universalAdView.hideMe()
            universalAdView.destroyMe()
        }
    }
}
