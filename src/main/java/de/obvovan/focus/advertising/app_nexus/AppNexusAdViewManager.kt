/*
 * Builds one Xandr ad view for a UniversalAdView slot and drives the slot from the SDK's
 * callbacks. Construction picks the view type by position, sets its sizes, then the init block
 * sets the inventory code, tag, listener and keywords. loadAd, resumeAd and pauseAd go to the base
 * class; destroy goes to the view. A successful load attaches, expands and counts; a failure hides
 * and destroys the slot.
 */
package de.obvovan.focus.advertising.app_nexus

import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.InterstitialAdView
import com.appnexus.opensdk.ResultCode
import de.obvovan.focus.R
import de.obvovan.focus.advertising.AdImpressionCounter
import de.obvovan.focus.advertising.AdType
import de.obvovan.focus.advertising.LoadingState
import de.obvovan.focus.advertising.UniversalAdPosition
import de.obvovan.focus.advertising.UniversalAdView

/**
 * Xandr (AppNexus): a banner, or the interstitial, of the slot's placement in the sizes of its
 * position. The slot shows the ad when it comes and hides when the request fails.
 */
class AppNexusAdViewManager(universalAdView: UniversalAdView) : BaseAppNexusAdViewManager(universalAdView) {

    /**
     * config and adType are declared before adView because its initializer reads both; moving them
     * below would leave them unset when it runs.
     */
    private val config = universalAdView.universalAdConfig
    /**
     * A missing type falls back to HOME for both the sizes and the template part of the inventory
     * code.
     */
    private val adType = config.adType ?: AdType.HOME

    /**
     * Only APPNEXUS_INTERSTITIAL yields an interstitial; every other position gets a banner, and
     * the last flag passed for sizes differs between the two.
     */
    override val adView: AdView = if (config.universalAdPosition == UniversalAdPosition.APPNEXUS_INTERSTITIAL) {
        InterstitialAdView(universalAdView.context).apply {
            allowedSizes = AppNexusUtils.determineAdSizes(adType, config.universalAdPosition, universalAdView.context, false)
        }
    } else {
        BannerAdView(universalAdView.context).apply {
            adSizes = AppNexusUtils.determineAdSizes(adType, config.universalAdPosition, universalAdView.context, true)
        }
    }

    init {
        // Three parts joined by underscores, ending in the position's enum name, e.g.
        // "…_APPNEXUS_INTERSTITIAL".
        adView.inventoryCode = "${AppNexusUtils.getDeviceParameter()}_${AppNexusUtils.getTemplateParameter(adType)}_${config.universalAdPosition.name}"
        adView.setTag(R.id.app_nexus_ad_source_tag, "UniversalAdView")
        adView.adListener = object : AdListener {
            override fun onAdLoaded(adView: AdView) {
                // Adding a view that already has a parent throws, so a repeated load only
                // re-expands.
                if (adView.parent == null) universalAdView.addView(adView)
                // Interstitials must be shown explicitly.
                if (adView is InterstitialAdView) adView.show()
                universalAdView.expandMe()
                // Counted once per successful load.
                AdImpressionCounter.getInstance().increment()
                universalAdView.addDebugInfo()
            }

            override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                universalAdView.addDebugInfo("Xandr: ${resultCode.message}")
                universalAdView.hideMe()
                universalAdView.destroyMe()
            }

            override fun onAdClicked(adView: AdView) = Unit
        }
        addCustomKeywords()
    }

    override fun loadAd(): LoadingState = loadAppNexusAd()

    override fun resumeAd() = resume()

    override fun pauseAd() = pause()

    override fun destroy() {
        // Only the view is torn down here; the slot itself is not hidden.
        adView.activityOnDestroy()
    }
}
