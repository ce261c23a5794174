package de.obvovan.focus.advertising

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.amazon.device.ads.AdLayout
import com.amazon.device.ads.AdProperties
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import de.obvovan.focus.advertising.app_nexus.AppNexusAdViewManager
import de.obvovan.focus.advertising.facebook.FacebookNativeAdViewManager
import de.obvovan.focus.advertising.mediation.MediationNetwork
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.preferences.LoggingPrefs

/**
 * One ad slot. The network that fills it is Facebook when the slot asks for a native ad first
 * (and for the article native slot); else the slot's position picks it: Xandr for the AppNexus
 * slots, GAM for the others. [loadMe] asks it for an ad. A slot whose request fails, or whose network is switched off, hides, or shows its
 * fallback image when it has one.
 */
class UniversalAdView(context: Context, val universalAdConfig: UniversalAdConfig) : FrameLayout(context),
    RecyclerItemView<UniversalAdView.Item>, Advertisement {

    val adsRemoteConfig = AdsRemoteConfig(universalAdConfig.adSettingsElement)

    private var adViewManager: BaseAdViewManager? = null

    @DrawableRes
    private var adFallbackResId = 0
    private var fallbackView: View? = null

    init {
        setPadding(
            universalAdConfig.paddingLeft, universalAdConfig.paddingTop,
            universalAdConfig.paddingRight, universalAdConfig.paddingBottom,
        )
        init(universalAdConfig.initialAdNetworkType)
    }

    /**
     * Chooses the network anew: [InitialAdNetworkType.NONE] leaves it to the slot's position.
     */
    fun init(initialAdNetworkType: InitialAdNetworkType) {
        adViewManager?.release()
        removeAdViews()
        val position = universalAdConfig.universalAdPosition
        adViewManager = when {
            initialAdNetworkType == InitialAdNetworkType.FACEBOOK_NATIVE ||
                position == UniversalAdPosition.FACEBOOK_ARTICLE_NATIVE -> FacebookNativeAdViewManager(this)
            position in APPNEXUS_POSITIONS -> AppNexusAdViewManager(this)
            else -> DfpAdViewManager(this)
        }
    }

    override fun loadMe() {
        visibility = VISIBLE
        val state = adViewManager?.load()
            ?: LoadingState("No ad network for ${universalAdConfig.universalAdPosition}", false)
        addDebugInfo(state.message)
        if (!state.success) hideMe()
    }

    /**
     * The slot gives its place back, or shows its fallback image instead of the ad.
     */
    fun hideMe() {
        if (adFallbackResId != 0) {
            removeAdViews()
            if (fallbackView == null) {
                fallbackView = ImageView(context).apply { setImageResource(adFallbackResId) }
                addView(fallbackView)
            }
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    fun expandMe() {
        visibility = VISIBLE
    }

    override fun destroyMe() {
        adViewManager?.release()
        adViewManager = null
        removeAdViews()
    }

    override fun resumeMe() {
        adViewManager?.resumeAd()
    }

    override fun pauseMe() {
        adViewManager?.pauseAd()
    }

    /**
     * The view keeps no ad between loads, so there is no cache to switch off.
     */
    override fun disableCache() = Unit

    /**
     * The ad server hands the slot to another network: Amazon loads its banner and reports back
     * through the listener. Without such a network the mediation fails at once, so the ad server
     * goes on with its next candidate.
     */
    override fun initMediationNetwork(
        mediationNetwork: MediationNetwork,
        customEventBannerListener: CustomEventBannerListener,
        serverParameter: String?,
        adSize: AdSize?,
        mediationAdRequest: MediationAdRequest?,
        customEventExtras: Bundle?,
    ) {
        if (mediationNetwork == MediationNetwork.AMAZON) {
            val amazonAdView = AdLayout(context)
            amazonAdView.setListener(
                AmazonAdListener(this, universalAdConfig, customEventBannerListener, amazonAdView, serverParameter)
            )
            amazonAdView.loadAd()
        } else {
            addDebugInfo("Mediation to $mediationNetwork: no fill")
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    fun addAmazonDebugAdViewOverlay(adProperties: AdProperties, serverParameter: String?) {
        addDebugInfo("Amazon Ad-Info\ntype: ${adProperties.getAdType()}, server parameter: $serverParameter")
    }

    /**
     * What the network asked for and got.
     */
    fun addDebugInfo() {
        adViewManager?.let { addDebugInfo(it.debugMessage()) }
    }

    fun addDfpDebugInfo() = addDebugInfo()

    fun addDebugInfo(message: String) {
        contentDescription = message
        if (LoggingPrefs.isLoggingEnabled()) Log.d(TAG, message)
    }

    fun setFixedSize(width: Int, height: Int) {
        layoutParams = ((layoutParams as? MarginLayoutParams) ?: MarginLayoutParams(width, height)).apply {
            this.width = width
            this.height = height
        }
    }

    fun setVerticalMargins(topMargin: Int, bottomMargin: Int) {
        layoutParams = ((layoutParams as? MarginLayoutParams)
            ?: MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            this.topMargin = topMargin
            this.bottomMargin = bottomMargin
        }
    }

    fun setAdFallback(@DrawableRes resId: Int) {
        adFallbackResId = resId
    }

    override fun handle(item: Item) = Unit

    override fun onMovedToScrapHeap() = Unit

    private fun removeAdViews() {
        for (i in childCount - 1 downTo 0) {
            if (getChildAt(i) !== fallbackView) removeViewAt(i)
        }
    }

    /**
     * A slot in a list: the view is made when the list shows it, and a load asked for before
     * that runs then.
     */
    class Item(val universalAdConfig: UniversalAdConfig) : UnrecyclableItem<UniversalAdView>, Advertisement {

        private var view: UniversalAdView? = null
        private var loadRequested = false

        override fun createView(context: Context): UniversalAdView =
            UniversalAdView(context, universalAdConfig).also {
                view = it
                if (loadRequested) it.loadMe()
            }

        override fun loadMe() {
            loadRequested = true
            view?.loadMe()
        }

        override fun resumeMe() {
            view?.resumeMe()
        }

        override fun pauseMe() {
            view?.pauseMe()
        }

        override fun disableCache() {
            view?.disableCache()
        }

        override fun destroyMe() {
            loadRequested = false
            view?.destroyMe()
        }

        override fun initMediationNetwork(
            mediationNetwork: MediationNetwork,
            customEventBannerListener: CustomEventBannerListener,
            serverParameter: String?,
            adSize: AdSize?,
            mediationAdRequest: MediationAdRequest?,
            customEventExtras: Bundle?,
        ) {
            view?.initMediationNetwork(mediationNetwork, customEventBannerListener, serverParameter, adSize, mediationAdRequest, customEventExtras)
                ?: customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    companion object {
        private const val TAG = "UniversalAdView"

        private val APPNEXUS_POSITIONS = setOf(
            UniversalAdPosition.APPNEXUS_PREMIUM,
            UniversalAdPosition.APPNEXUS_BTF1,
            UniversalAdPosition.APPNEXUS_BTF2,
            UniversalAdPosition.APPNEXUS_BTF3,
            UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE,
            UniversalAdPosition.APPNEXUS_STICKY,
            UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE_STICKY,
            UniversalAdPosition.APPNEXUS_INTERSTITIAL,
        )
    }
}
