package de.obvovan.focus.advertising

import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * Google Ad Manager (GAM, formerly DFP): a banner of the page's ad unit in the sizes of the
 * slot's position. Its listener shows the ad when it comes and hides the slot when the request
 * fails.
 */
class DfpAdViewManager(universalAdView: UniversalAdView) : BaseAdViewManager(universalAdView) {

    private val config = universalAdView.universalAdConfig
    private val adUnit = config.adUnit
    private var dfpAdView: PublisherAdView? = null

    override fun loadAd(): LoadingState {
        if (!universalAdView.adsRemoteConfig.isDfpEnabled) {
            return LoadingState("Loading GAM...[DISABLED]", false)
        }
        val adView = PublisherAdView(universalAdView.context)
        adView.adUnitId = adUnit.id
        adView.setAdSizes(*adUnit.determineDfpAdSizes(config.universalAdPosition))
        adView.adListener = DfpAdListener(universalAdView, config, adView)
        adView.setAppEventListener(DfpAppEventListener(universalAdView))
        dfpAdView = adView
        adView.loadAd(config.adRequest)
        return LoadingState("Loading GAM...", true)
    }

    override fun createDebugMessage(): String =
        "GAM Ad-Info\npos: ${config.universalAdPosition.adPosition}, adUnit: ${adUnit.id}, adSize: ${dfpAdView?.adSize}"

    override fun resumeAd() {
        dfpAdView?.resume()
    }

    override fun pauseAd() {
        dfpAdView?.pause()
    }

    override fun destroy() {
        dfpAdView?.destroy()
        dfpAdView = null
    }
}
