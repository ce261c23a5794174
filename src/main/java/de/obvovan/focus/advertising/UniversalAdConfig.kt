package de.obvovan.focus.advertising

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.advertising.app_nexus.AppNexusUtils
import de.obvovan.focus.article.model.AdSettingsElement
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.data.AdSettingsEntity

/**
 * Everything one ad slot needs: where it sits ([universalAdPosition]), on which kind of page
 * ([adType]), the page's ad settings and targeting, and the paddings of the slot. Made by
 * [Builder] on the screen ([advertisable]) that places the slot.
 */
class UniversalAdConfig private constructor(builder: Builder) {

    val advertisable: Advertisable? = builder.advertisable
    val universalAdPosition: UniversalAdPosition = builder.universalAdPosition
    val adType: AdType? = builder.adType
    val initialAdNetworkType: InitialAdNetworkType = builder.initialAdNetworkType
    val adSettingsElement: AdSettingsElement? = builder.adSettingsElement
    val adSettingsEntity: AdSettingsEntity = builder.adSettingsEntity ?: AdSettingsEntity()
    val ressort: Ressorts? = builder.ressort
    val articleId: String? = builder.articleId
    val pageCanonicalUrl: String? = builder.pageCanonicalUrl
    val isAmazonMobileMatchBuyEnabled: Boolean = builder.amazonMobileMatchBuyEnabled
    val paddingLeft: Int = builder.paddingLeft
    val paddingTop: Int = builder.paddingTop
    val paddingRight: Int = builder.paddingRight
    val paddingBottom: Int = builder.paddingBottom

    /** The page's ad keywords (cms_ad_keyword), each sent as its own keyword. */
    val keywords: List<String> get() = adSettingsEntity.getCmsAdKeywordList()

    /** Xandr's brand/site key (bfrev): site, ressort, layout and genre ids of the page. */
    val appNexusBFREVValue: String get() = AppNexusUtils.createBREFValue(ressort, null, adType)

    /** Xandr's partner key (pn): publisher, content partner, data provider and tech partner ids. */
    val appNexusPNValue: String get() = AppNexusUtils.createPNValue(adSettingsEntity)

    /** Xandr's external id (pt5): content partner and the page's GAM ad unit. */
    fun getExternalIdForAppNexus(): String =
        AppNexusUtils.createExternalId(adSettingsEntity.contentPartnerId, adUnit.id, null)

    /** The GAM ad unit of the page. */
    val adUnit: AdUnit get() = AdUnit(adSettingsElement, adType)

    val adRequest: PublisherAdRequest
        get() = PublisherAdRequest.Builder().apply {
            keywords.forEach { addKeyword(it) }
            pageCanonicalUrl?.let { setContentUrl(it) }
        }.build()

    class Builder(internal val advertisable: Advertisable?) {
        internal var universalAdPosition: UniversalAdPosition = UniversalAdPosition.createDfpCustom(0)
        internal var adType: AdType? = null
        internal var initialAdNetworkType = InitialAdNetworkType.NONE
        internal var adSettingsElement: AdSettingsElement? = null
        internal var adSettingsEntity: AdSettingsEntity? = null
        internal var ressort: Ressorts? = null
        internal var articleId: String? = null
        internal var pageCanonicalUrl: String? = null
        internal var amazonMobileMatchBuyEnabled = true
        internal var paddingLeft = 0
        internal var paddingTop = 0
        internal var paddingRight = 0
        internal var paddingBottom = 0

        fun setUniversalAdPosition(position: UniversalAdPosition) = apply { universalAdPosition = position }
        fun setAdType(type: AdType?) = apply { adType = type }
        fun setInitialAdNetworkType(type: InitialAdNetworkType) = apply { initialAdNetworkType = type }
        fun setAdSettingsElement(element: AdSettingsElement?) = apply { adSettingsElement = element }
        fun setAdSettingsEntity(entity: AdSettingsEntity?) = apply { adSettingsEntity = entity }
        fun setRessort(ressort: Ressorts?) = apply { this.ressort = ressort }
        fun setArticleId(id: String?) = apply { articleId = id }
        fun setPageCanonicalUrl(url: String?) = apply { pageCanonicalUrl = url }
        fun setAmazonMobileMatchBuyEnabled(enabled: Boolean) = apply { amazonMobileMatchBuyEnabled = enabled }
        fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
            paddingLeft = left
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
        }

        fun build() = UniversalAdConfig(this)
    }

    /**
     * Test switches of the geek settings: ask the ad servers for their test creatives.
     */
    companion object {
        private fun geekSwitch(key: String) =
            PreferenceManager.getDefaultSharedPreferences(FolApplication.instance).getBoolean(key, false)

        @JvmStatic
        fun isAppNexusTestingEnabled() = geekSwitch("geek_appnexus_testing")

        @JvmStatic
        fun isAppNexusCloseEventTestingEnabled() = geekSwitch("geek_appnexus_close_event_testing")

        @JvmStatic
        fun isAppNexusInterstitialAdTestingEnabled() = geekSwitch("geek_appnexus_interstitial_testing")

        @JvmStatic
        fun isAmazonTestingEnabled() = geekSwitch("geek_amazon_testing")
    }
}
