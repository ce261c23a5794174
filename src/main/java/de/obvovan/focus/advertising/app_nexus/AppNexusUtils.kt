/*
 * Builds the targeting inputs for AppNexus ad requests: the list of accepted ad sizes for a slot,
 * the concatenated PN and BREF identifier strings, an external id, and plain keyword strings for
 * section, page template and device. determineAdSizes picks a fixed size list by ad position
 * first, then by AdType, then by window width, and otherwise reads slot sizes from remote config
 * for the horizontal positions. It appends a 1x1 native size on request. The remote config manager
 * is resolved once, through a Hilt entry point, when the object is first used, so
 * FolApplication.instance must already exist by then.
 */
package de.obvovan.focus.advertising.app_nexus

import android.content.Context

import androidx.preference.PreferenceManager

import com.appnexus.opensdk.AdSize

import dagger.hilt.android.EntryPointAccessors

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.advertising.AdType
import de.obvovan.focus.advertising.UniversalAdPosition
import de.obvovan.focus.advertising.ad_engine.BfaMapper
import de.obvovan.focus.advertising.ad_engine.BfaModel
import de.obvovan.focus.data.AdSettingsEntity
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.util.debug.GeekTools
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.tracking.tealium.TealiumEntity
import de.obvovan.focus.util.hasWindowWidth728DpOrMore
import de.obvovan.focus.utils.exception.ContentIdMalformedException

import org.json.JSONObject

object AppNexusUtils {

    /**
     * Also reused for the sport live and sport live sticky positions.
     */
    private val AD_SIZES_PREMIUM_PHONE = arrayListOf(AdSize(320, 50), AdSize(320, 75), AdSize(320, 150))
    private val AD_SIZES_STANDARD_PHONE = arrayListOf(
        AdSize(320, 50), AdSize(320, 75), AdSize(320, 150), AdSize(300, 250)
    )
    private val AD_SIZES_STANDARD_TABLET = arrayListOf(AdSize(728, 90), AdSize(728, 250))
    private val AD_SIZES_ARTICLE_CONTENT = arrayListOf(AdSize(300, 250))
    private val AD_SIZES_ARTICLE_TOP = arrayListOf(AdSize(320, 150))
    private val AD_SIZES_INTERSTITIAL = arrayListOf(AdSize(320, 480), AdSize(300, 600), AdSize(300, 250))
    private val AD_SPORT_WIDGET_CUSTOM_SIZE = arrayListOf(AdSize(320, 50))
    /**
     * A 1x1 size is added when native sizing is requested, and it is the only size in
     * getForceNativeAdsAdSizes.
     */
    private val AD_SIZE_NATIVE = AdSize(1, 1)

    /**
     * Stays null if the entry point yields no manager, and then every remote-config size lookup
     * returns an empty list.
     */
    private var remoteConfigManager: RemoteConfigManager? = null

    init {
        remoteConfigManager = EntryPointAccessors.fromApplication(
            FolApplication.instance.applicationContext, AppModule.RemoteConfigManagerEntryPoint::class.java
        ).remoteConfigManager()
    }

    /** get ad sizes configured in remote config **/
    private fun getAdSizesFromRemoteConfig(adSlotType: String): ArrayList<AdSize> {
        // Takes the first slot whose type matches. A missing config, slot or size list gives an
        // empty list. For example, with no "hor_0" slot a sticky ad asks for no sizes, or only the
        // native 1x1 size when that is requested.
        remoteConfigManager?.getAdSlotsPositioningConfiguration()?.adSlots?.firstOrNull { it.type == adSlotType }?.let { adSlot ->
            ArrayList(adSlot.sizes?.map { AdSize(it.width, it.height) } ?: emptyList())
        }.let {
            return ArrayList(it ?: emptyList())
        }
    }

    @JvmStatic
    fun determineAdSizes(adType: AdType, universalAdPosition: UniversalAdPosition, context: Context, computeNativeAdSize: Boolean): ArrayList<AdSize> {
        // Branch order decides the result: position checks come before AdType checks. For example,
        // ARTICLE_TOP on a tablet 728dp or wider still gets 320x150, because the ARTICLE_TOP
        // branch runs before the width check.
        val adSizes = ArrayList<AdSize>()

        if (UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE_STICKY == universalAdPosition) {
            adSizes.addAll(AD_SIZES_PREMIUM_PHONE)
        } else if (UniversalAdPosition.APPNEXUS_INTERSTITIAL == universalAdPosition) {
            adSizes.addAll(AD_SIZES_INTERSTITIAL)
        } else if (adType == AdType.ARTICLE_TOP) {
            adSizes.addAll(AD_SIZES_ARTICLE_TOP)
        } else if (adType == AdType.ARTICLE_CONTENT) {
            adSizes.addAll(AD_SIZES_ARTICLE_CONTENT)
        } else if (hasWindowWidth728DpOrMore(context) &&
            adType != AdType.ARTICLE && adType != AdType.ARTICLE_CONTENT && adType != AdType.ARTICLE_TOP
        ) {
            adSizes.addAll(AD_SIZES_STANDARD_TABLET)
        } else {
            // Phone-width path: the sticky, premium and BTF1 to BTF3 positions map to remote
            // config slot types hor_0 to hor_4 in that order, and any other position gets the
            // standard phone sizes.
            if (UniversalAdPosition.APPNEXUS_STICKY == universalAdPosition) {
                adSizes.addAll(getAdSizesFromRemoteConfig("hor_0"))
            } else if (UniversalAdPosition.APPNEXUS_PREMIUM == universalAdPosition) {
                adSizes.addAll(getAdSizesFromRemoteConfig("hor_1"))
            } else if (UniversalAdPosition.APPNEXUS_BTF1 == universalAdPosition) {
                adSizes.addAll(getAdSizesFromRemoteConfig("hor_2"))
            } else if (UniversalAdPosition.APPNEXUS_BTF2 == universalAdPosition) {
                adSizes.addAll(getAdSizesFromRemoteConfig("hor_3"))
            } else if (UniversalAdPosition.APPNEXUS_BTF3 == universalAdPosition) {
                adSizes.addAll(getAdSizesFromRemoteConfig("hor_4"))
            } else if (UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE == universalAdPosition) {
                adSizes.addAll(AD_SIZES_PREMIUM_PHONE)
            } else {
                adSizes.addAll(AD_SIZES_STANDARD_PHONE)
            }
        }

        // The native size goes last, after whichever list was chosen above.
        if (computeNativeAdSize) {
            adSizes.add(AD_SIZE_NATIVE)
        }

        return adSizes
    }

    @JvmStatic
    fun getForceNativeAdsAdSizes(): ArrayList<AdSize> = arrayListOf(AD_SIZE_NATIVE)

    @JvmStatic
    fun createPNValue(settings: AdSettingsEntity?): String {
        // Joins publisher, content partner, data provider and tech partner ids in that order, with
        // a placeholder for each null. Null settings give "V0000P0000D0000T0000".
        var PNValue = getNullCheckedValue(settings?.publisherId, "V0000")
        val PValue = getNullCheckedValue(settings?.contentPartnerId, "P0000")
        val DValue = getNullCheckedValue(settings?.dataproviderId, "D0000")
        val TValue = getNullCheckedValue(settings?.techpartnerId, "T0000")
        PNValue += PValue
        PNValue += DValue
        PNValue += TValue
        return PNValue
    }

    @JvmStatic
    fun createBREFValue(ressort: Ressorts?, tealiumEntity: TealiumEntity?, adType: AdType?): String {
        // A non-empty Tealium JSON takes precedence over the ressort mapping, and its pageLevel1
        // becomes "" when the key is absent. A non-empty string that is not valid JSON makes the
        // JSONObject constructor throw JSONException.
        val environmentParameter = if (tealiumEntity != null && tealiumEntity.getJson().isNotEmpty()) {
            JSONObject(tealiumEntity.getJson()).optString("pageLevel1", "")
        } else {
            getEnvironmentParameter(ressort)
        }
        val bfaMapper = BfaMapper(environmentParameter, adType)
        val brandSiteModel = bfaMapper.parseBfaModel()
        // An invalid model still keeps its site id, followed by placeholders for the other parts.
        if (!brandSiteModel.isValid()) return getDefaultBREFValue(brandSiteModel)
        var brandSiteId = getNullCheckedValue(brandSiteModel.siteId, "S0000")
        val ressortId = getNullCheckedValue(brandSiteModel.ressortId, "R0000")
        val layoutId = getNullCheckedValue(brandSiteModel.layoutId, "L0000")
        // The content genre part is always the K0000 placeholder.
        val contentGenreId = getNullCheckedValue(null, "K0000")
        // Result is site, ressort, layout and genre joined together, for example a null layoutId
        // gives site + ressort + "L0000" + "K0000".
        brandSiteId += ressortId
        brandSiteId += layoutId
        brandSiteId += contentGenreId
        return brandSiteId
    }

    @JvmStatic
    fun createExternalId(adUnitId: String?, adServerAdUnitId: String?, tealium: TealiumEntity?): String {
        val contentId = if (tealium != null && tealium.getJson().isNotEmpty()) {
            JSONObject(tealium.getJson()).optString("pageContentId", "")
        } else {
            ""
        }
        // Example: adUnitId null, adServerAdUnitId "x" and no Tealium data give "P0000_x_".
        val externalId = "${adUnitId ?: "P0000"}_${adServerAdUnitId ?: ""}_$contentId"
        val uuidRegex = "[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}"

        // Uses contains, so the check passes if a UUID appears anywhere in the id. An empty
        // contentId is never logged. The id is returned unchanged either way, so this only
        // reports.
        if (contentId.isNotEmpty() && !contentId.contains(Regex(uuidRegex))) {
            CrashlyticsTracker.logException(
                ContentIdMalformedException("AppNexus ad with externalId '${externalId}' contains malformed contentId: '$contentId'")
            )
        }

        return externalId
    }

    @JvmStatic
    private fun getDefaultBREFValue(brandSiteModel: BfaModel): String {
        val brandSiteId = getNullCheckedValue(brandSiteModel.siteId, "S0000")
        // Fixed placeholders stand in for ressort, layout and genre.
        return brandSiteId + "R0000L0000K0000"
    }

    @JvmStatic
    fun getEnvironmentParameter(ressorts: Ressorts?): String {
        // Null and any ressort not listed map to "sonstiges". FINANZEN and BOERSE share
        // "finanzen".
        return when (ressorts) {
            Ressorts.POLITIK -> "politik"
            Ressorts.FINANZEN, Ressorts.BOERSE -> "finanzen"
            Ressorts.DEALS -> "deals"
            Ressorts.PERSPEKTIVEN -> "perspektiven"
            Ressorts.WISSEN -> "wissen"
            Ressorts.FAMILIE -> "familie"
            Ressorts.GESUNDHEIT -> "gesundheit"
            Ressorts.KULTUR -> "kultur"
            Ressorts.PANORAMA -> "panorama"
            Ressorts.SPORT -> "sport"
            Ressorts.DIGITAL -> "digital"
            Ressorts.REISEN -> "reisen"
            Ressorts.AUTO -> "auto"
            Ressorts.IMMOBILIEN -> "immobilien"
            Ressorts.SPORT_LIVE -> "sportlive"
            Ressorts.HOME -> "home"
            Ressorts.VIDEOS -> "video"
            Ressorts.EARTH -> "klima"
            else -> "sonstiges"
        }
    }

    @JvmStatic
    fun getTemplateParameter(type: AdType?, isSplittableFragment: Boolean = false): String {
        return when (type) {
            AdType.HOME -> "homepage"
            AdType.RESSORT -> "frontpage"
            AdType.SPORT_LIVE_LISTING -> "listing"
            AdType.SPORT_LIVE_TICKER -> "ticker"
            // Article types on an extra-large device that is not in a splittable fragment get an
            // orientation suffix: "articlepm" in portrait, "articlelm" in landscape.
            AdType.ARTICLE, AdType.ARTICLE_CONTENT, AdType.ARTICLE_TOP -> {
                if (DeviceProperties.isXLargeDevice() && !isSplittableFragment) {
                    if (DeviceProperties.isPortrait()) "articlepm" else "articlelm"
                } else "article"
            }
            AdType.VIDEO -> "videoarticle"
            else -> "misc"
        }
    }

    @JvmStatic
    fun getDeviceParameter(): String {
        return if (DeviceProperties.isXLargeDevice()) "fol_androidtablet" else "fol_androidphone"
    }

    /**
     * Returns false unless GeekTools.isGeek() is true. Only then does it read the demo-ads
     * preference, which defaults to false.
     */
    fun shouldSendDemoAdsKeyword(): Boolean {
        if (!GeekTools.isGeek()) {
            return false
        }

        val context = FolApplication.instance.applicationContext
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.getString(R.string.prefs_demo_ads_enabled_key), false)
    }

    /**
     * Returns the fallback only when the value is null, so an empty string is kept as it is.
     */
    @JvmStatic
    private fun getNullCheckedValue(pValue: String?, fallbackValue: String) = pValue ?: fallbackValue

}
