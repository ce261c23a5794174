// Stand-in for the Amazon Mobile Ads SDK and Amazon Publisher Services (com.amazon.device.ads,
// not served by any registry). Only the members the app calls. There is no ad server to reach:
// every banner request fails with NO_FILL on the main thread, so the app's failure path runs.
package com.amazon.device.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

interface Ad

class AdError(private val code: ErrorCode, private val message: String) {
    enum class ErrorCode { NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }

    fun getCode() = code
    fun getMessage() = message
}

class AdProperties(private val adType: AdType) {
    enum class AdType { IMAGE_BANNER, RICH_MEDIA }

    fun getAdType() = adType
}

interface AdListener {
    fun onAdLoaded(ad: Ad, adProperties: AdProperties)
    fun onAdFailedToLoad(ad: Ad, adError: AdError)
    fun onAdExpanded(ad: Ad)
    fun onAdCollapsed(ad: Ad)
}

class AdLayout(context: Context) : FrameLayout(context), Ad {
    private var listener: AdListener? = null

    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    /** Starts a request; its answer comes to the listener: here always no fill. */
    fun loadAd(): Boolean {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(this, AdError(AdError.ErrorCode.NO_FILL, "No ad available"))
        }
        return true
    }

    fun destroy() {
        listener = null
    }
}

class DTBAdSize(private val width: Int, private val height: Int, private val slotUUID: String) {
    fun getWidth() = width
    fun getHeight() = height
    fun getSlotUUID() = slotUUID
}

class DTBAdResponse(
    private val dtbAds: List<DTBAdSize>,
    private val bidId: String?,
    private val defaultPricePoints: String?,
    private val host: String?,
    private val moPubKeywords: String?,
) {
    fun getDTBAds() = dtbAds
    fun getAdCount() = dtbAds.size
    fun getBidId() = bidId
    fun getDefaultPricePoints() = defaultPricePoints
    fun getHost() = host
    fun getMoPubKeywords() = moPubKeywords
}

interface DTBAdCallback {
    fun onSuccess(response: DTBAdResponse)
    fun onFailure(adError: AdError)
}
