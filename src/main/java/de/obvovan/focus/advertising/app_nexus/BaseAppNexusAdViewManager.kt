/*
 * Builds and drives AppNexus ad requests for a UniversalAdView. A subclass supplies the concrete
 * AdView. This base class fills the request with custom keywords taken from the ad config,
 * consent, tracking and settings helpers. It checks remote config to decide whether loading is
 * allowed, then starts, resumes or pauses the SDK view, logging any failure to Crashlytics instead
 * of throwing it. The "bfid" and "site_visit" keywords are removed and re-added rather than
 * appended, so each holds a single current value. A debug string sums up what was requested and
 * served.
 */
package de.obvovan.focus.advertising.app_nexus

import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.widget.Toast
import com.appnexus.opensdk.AdSize
import com.appnexus.opensdk.AdType
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.InterstitialAdView
import de.obvovan.focus.R
import de.obvovan.focus.advertising.AdIdFetcher
import de.obvovan.focus.advertising.BaseAdViewManager
import de.obvovan.focus.advertising.CatchOfTheDayTracker
import de.obvovan.focus.advertising.LoadingState
import de.obvovan.focus.advertising.UniversalAdConfig
import de.obvovan.focus.advertising.UniversalAdPosition
import de.obvovan.focus.advertising.UniversalAdView
import de.obvovan.focus.advertising.emetriq.EmetriqTracker
import de.obvovan.focus.advertising.hyscore.addHyscoreKeywords
import de.obvovan.focus.advertising.hyscore.addSisKeywords
import de.obvovan.focus.gdpr_consent.SourcepointHelper
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.tracking.welredor.WelredorWrapper
import de.obvovan.focus.util.PageViewRevenueIdHelper
import de.obvovan.focus.util.Utils

abstract class BaseAppNexusAdViewManager(universalAdView: UniversalAdView) : BaseAdViewManager(universalAdView) {

    /**
     * Supplied by the subclass and read by every method here, so it has to be ready before any of
     * them is called.
     */
    abstract val adView: AdView

    /**
     * Appends pairs without clearing earlier ones. Keys such as "kw" can therefore appear several
     * times in one request.
     */
    fun addCustomKeywords() {
        adView.apply {
            addCustomKeywords("bfrev", universalAdView.universalAdConfig.appNexusBFREVValue)
            addCustomKeywords("pn", universalAdView.universalAdConfig.appNexusPNValue)
            addCustomKeywords("vapp", Utils.getVersionName())
            addCustomKeywords("tcf_cpc", SourcepointHelper.getTfcCpcValue())
            addCustomKeywords("site_visit", CatchOfTheDayTracker.getPageImpressionCount().toString())
            addCustomKeywordIfNotNull("adverid", AdIdFetcher.getInstance().adIdWithPurposeCheck)
            addCustomKeywordIfNotNull("adverid_hashed", AdIdFetcher.getInstance().md5HashedAdIdWithPurposeCheck)

            addCustomKeywords("pnj", universalAdView.universalAdConfig.adSettingsEntity.getPnj())

            // Missing settings values fall back to fixed ids, so "pnd" and "jobid" are always
            // sent.
            val dataproviderId = universalAdView.universalAdConfig.adSettingsEntity.dataproviderId ?: "D0000"
            addCustomKeywords("pnd", dataproviderId)

            val jobId = universalAdView.universalAdConfig.adSettingsEntity.jobId ?: "J9998"
            addCustomKeywords("jobid", jobId)

            addCustomKeywords("pt5", universalAdView.universalAdConfig.getExternalIdForAppNexus())

            addCustomKeywordIfNotNull("content_url", universalAdView.universalAdConfig.pageCanonicalUrl)
            addCustomKeywordIfNotNull("contentId", universalAdView.universalAdConfig.articleId)
            // Each config keyword becomes its own pair, e.g. keywords [a, b] give "kw: a" and "kw:
            // b".
            universalAdView.universalAdConfig.keywords.forEach {
                addCustomKeywords("kw", it)
            }

            EmetriqTracker.addEmetriqData(this)

            addHyscoreKeywords(universalAdView.universalAdConfig.adSettingsEntity.hyscoreEntity)
            addSisKeywords(universalAdView.universalAdConfig.adSettingsEntity.hyscoreEntity?.sisEntity)
            // These flags are checked independently, so "testbanner", "block" and "demoads" can
            // all be sent together.
            if (UniversalAdConfig.isAppNexusTestingEnabled()) {
                addCustomKeywords("kw", "testbanner")
            }

            if (UniversalAdConfig.isAppNexusCloseEventTestingEnabled()) {
                addCustomKeywords("kw", "block")
            }
            if (AppNexusUtils.shouldSendDemoAdsKeyword()) {
                addCustomKeywords("kw", "demoads")
            }
            WelredorWrapper.addWelredorSegmentsIfNotNull(this)
        }
    }

    /**
     * Loading needs the global AppNexus switch. The two sticky positions also need their own flag,
     * and every other position loads whenever the switch is on. For example, APPNEXUS_STICKY with
     * article sticky ads disabled returns false.
     */
    fun shouldLoadAd(): Boolean {
        val adsRemoteConfig = universalAdView.adsRemoteConfig
        if (adsRemoteConfig.isAppNexusEnabled) {
            val sticky = when (universalAdView.universalAdConfig.universalAdPosition) {
                UniversalAdPosition.APPNEXUS_STICKY -> adsRemoteConfig.isArticleStickyAdEnabled
                UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE_STICKY -> adsRemoteConfig.isSportLiveStickyAdEnabled
                else -> true
            }
            if (sticky) return true
        }
        return false
    }

    /**
     * Besides building the text, this replaces any long-click listener on the ad view. The toast
     * shows the message as it was captured at this call, so keyword changes made later only appear
     * after another call.
     */
    override fun createDebugMessage(): String {
        val adSource = adView.getTag(R.id.app_nexus_ad_source_tag)
        val pos = universalAdView.universalAdConfig.universalAdPosition.adPosition
        val inventoryCode = adView.inventoryCode
        val adSize = getAdSizeString()
        val creativeId = adView.adResponseInfo?.creativeId
        val bannerOrInterstitialAdSizes = adView.getBannerOrInterstitialAdSizes()
        // Ad views that are neither banner nor interstitial give null here, which prints as
        // "null".
        val adSizes = bannerOrInterstitialAdSizes?.joinToString(prefix = "[", postfix = "]") { size ->
            "${size.width()}x${size.height()}"
        }
        val customKeywords = adView.requestParameters.customKeywords
        val keywordsString = customKeywords.joinCustomKeywordsToString()
        val message = "AppNexus Ad-Info\n" +
            "Tag: $adSource, pos: $pos, " +
            "inventoryCode: $inventoryCode, adSize: $adSize, creativeId: $creativeId, " +
            "request adSizes: $adSizes, " +
            "customKeywords: $keywordsString"
        adView.setOnLongClickListener { v ->
            if (v.context == null) return@setOnLongClickListener false
            Toast.makeText(v.context, message, Toast.LENGTH_LONG).show()
            true
        }
        return message
    }

    private fun AdView.getBannerOrInterstitialAdSizes(): ArrayList<AdSize>? = when (this) {
        is BannerAdView -> this.adSizes
        is InterstitialAdView -> this.allowedSizes
        else -> null
    }

    /**
     * Removing first keeps one "site_visit" pair holding the current count, instead of a stale
     * value next to the new one.
     */
    fun updateCatchOfTheDayKeyword() {
        adView.removeCustomKeyword("site_visit")
        adView.addCustomKeywords("site_visit", CatchOfTheDayTracker.getPageImpressionCount().toString())
    }

    /**
     * A missing response or ad type is reported as "native". Any type other than banner or native
     * gives "Fehler".
     */
    private fun getAdSizeString(): String = when (adView.adResponseInfo?.adType) {
        AdType.BANNER -> "${adView.creativeWidth}x${adView.creativeHeight}"
        AdType.NATIVE -> "native"
        null -> "native"
        else -> "Fehler"
    }

    /**
     * For example, 3 other pairs and 20 welredor pairs print as 18 entries: the 3 others first,
     * then the first 15 welredor pairs.
     */
    private fun ArrayList<Pair<String, String>>.joinCustomKeywordsToString(): String {
        // welredor keywords are listed last, at most 15 of them
        val (pmb, other) = partition { it.first == "welredor" }
        // Only the debug string is affected: welredor pairs go after all others and only the
        // first 15 are kept. The request keeps all of them.
        return other.plus(pmb.take(15)).joinToString(prefix = "[", postfix = "]") {
            "${it.first}: ${it.second}"
        }
    }

    /**
     * Reports true whenever shouldLoadAd allowed the load, even if setup threw and was only
     * logged.
     */
    fun loadAppNexusAd(): LoadingState {
        val loadAd = shouldLoadAd()
        if (loadAd) {
            try {
                // Each load sends a fresh "bfid" and installs a new event listener before the
                // request goes out.
                adView.updatePageRevenueId()
                adView.setAppEventListener(AppNexusAppEventListener(universalAdView))
                // Posting to the main looper runs loadAd on the main thread after the current
                // message. Exceptions thrown inside loadAd therefore happen outside this try
                // block.
                Handler(Looper.getMainLooper()).postDelayed({ adView.loadAd() }, 0L)
            } catch (e: Exception) {
                CrashlyticsTracker.logException(AppNexusException("Could not load appNexus ad", e))
            }
        } else {
            return LoadingState("Loading AppNexus...[DISABLED]", false)
        }
        return LoadingState("Loading AppNexus...", true)
    }

    fun resume() {
        try {
            // The revenue id is refreshed on resume, so requests made after returning carry the
            // current page-view id.
            adView.updatePageRevenueId()
            adView.activityOnResume()
        } catch (e: Exception) {
            CrashlyticsTracker.logException(AppNexusException("Could not call activityOnResume", e))
        }
    }

    fun pause() {
        try {
            adView.activityOnPause()
        } catch (e: Exception) {
            CrashlyticsTracker.logException(AppNexusException("Could not call activityOnPause", e))
        }
    }
}

/**
 * Lets nullable ids, such as an ad id that fails the purpose check, be skipped instead of sent.
 */
private fun AdView.addCustomKeywordIfNotNull(key: String, value: String?) {
    if (value != null) this.addCustomKeywords(key, value)
}

/**
 * Remove then add, so the request holds exactly one "bfid" pair with the latest value.
 */
private fun AdView.updatePageRevenueId() {
    removeCustomKeyword("bfid")
    addCustomKeywords("bfid", PageViewRevenueIdHelper.pageViewRevenueId)
}
