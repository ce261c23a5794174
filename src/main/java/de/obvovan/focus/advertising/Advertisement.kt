package de.obvovan.focus.advertising

import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import de.obvovan.focus.advertising.mediation.MediationNetwork

/**
 * An ad in a slot of a screen, driven by the screen's lifecycle. When the ad server mediates the
 * slot to another network, [initMediationNetwork] hands the slot to that network.
 */
interface Advertisement {
    fun initMediationNetwork(
        mediationNetwork: MediationNetwork,
        customEventBannerListener: CustomEventBannerListener,
        serverParameter: String?,
        adSize: AdSize?,
        mediationAdRequest: MediationAdRequest?,
        customEventExtras: Bundle?,
    )

    fun loadMe()
    fun resumeMe()
    fun pauseMe()
    fun disableCache()
    fun destroyMe()
}
