// Stand-in for the Xandr (AppNexus) Mobile SDK (com.appnexus.opensdk, not served by any
// registry). Only the members the app calls. There is no ad server to reach: every ad request
// fails with UNABLE_TO_FILL on the main thread, so the app's own failure path runs. The inventory
// codes asked for are kept in AdView.REQUESTS (only tests read them).
package com.appnexus.opensdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.widget.FrameLayout

class AdSize(private val width: Int, private val height: Int) {
    fun width() = width
    fun height() = height
    override fun equals(other: Any?) = other is AdSize && other.width == width && other.height == height
    override fun hashCode() = 31 * width + height
    override fun toString() = "${width}x$height"
}

enum class AdType { BANNER, NATIVE, VIDEO, UNKNOWN }

class ResultCode private constructor(val code: Int, val message: String) {
    companion object {
        @JvmField val UNABLE_TO_FILL = ResultCode(2, "No ad available")
    }
}

class ANAdResponseInfo(
    val creativeId: String?,
    val adType: AdType?,
    val tagId: String?,
    val auctionId: String?,
)

interface NativeAdResponse {
    val creativeId: String?
}

interface AdListener {
    fun onAdLoaded(adView: AdView)
    fun onAdRequestFailed(adView: AdView, resultCode: ResultCode)
    fun onAdClicked(adView: AdView)
}

interface AppEventListener {
    fun onAppEvent(adView: AdView, name: String, data: String?)
}

class RequestParameters {
    val customKeywords = ArrayList<Pair<String, String>>()
}

abstract class AdView(context: Context) : FrameLayout(context) {

    var inventoryCode: String? = null
    var adListener: AdListener? = null
    var appEventListener: AppEventListener? = null
        private set
    val requestParameters = RequestParameters()

    /** Info of the ad shown; null as long as none was served. */
    var adResponseInfo: ANAdResponseInfo? = null
        private set
    val creativeId: String? get() = adResponseInfo?.creativeId
    val creativeWidth: Int get() = 0
    val creativeHeight: Int get() = 0

    fun addCustomKeywords(key: String, value: String) {
        requestParameters.customKeywords.add(Pair(key, value))
    }

    fun removeCustomKeyword(key: String) {
        requestParameters.customKeywords.removeAll { it.first == key }
    }

    fun setAppEventListener(listener: AppEventListener?) {
        appEventListener = listener
    }

    /**
     * Starts a request; true when it went out. Its answer comes to the listener: here always a
     * failure, as no ad server can be reached.
     */
    fun loadAd(): Boolean {
        if (inventoryCode.isNullOrEmpty()) return false
        REQUESTS.add(inventoryCode!!)
        Handler(Looper.getMainLooper()).post { adListener?.onAdRequestFailed(this, ResultCode.UNABLE_TO_FILL) }
        return true
    }

    fun activityOnResume() = Unit
    fun activityOnPause() = Unit
    fun activityOnDestroy() {
        adListener = null
        appEventListener = null
    }

    companion object {
        @JvmField val REQUESTS = ArrayList<String>()
    }
}

class BannerAdView(context: Context) : AdView(context) {
    var adSizes: ArrayList<AdSize> = ArrayList()
}

class InterstitialAdView(context: Context) : AdView(context) {
    var allowedSizes: ArrayList<AdSize> = ArrayList()

    // No ad is ever loaded here, so there is nothing to show.
    fun show() = false
}
