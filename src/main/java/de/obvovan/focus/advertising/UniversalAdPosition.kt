package de.obvovan.focus.advertising

/**
 * The slot an ad fills: named slots of each network, or a numbered slot of a list. [adPosition]
 * is the slot's place in its list (0 for slots outside a list: sticky, interstitial);
 * [placementId] is the network's id of the slot where it has one.
 */
class UniversalAdPosition private constructor(
    val name: String,
    val adPosition: Int,
    val placementId: String? = null,
) {
    override fun equals(other: Any?): Boolean =
        other is UniversalAdPosition && other.name == name && other.adPosition == adPosition

    override fun hashCode(): Int = 31 * name.hashCode() + adPosition

    override fun toString(): String = "$name($adPosition)"

    companion object {
        @JvmField val DFP_PREMIUM = UniversalAdPosition("dfp_premium", 1)
        @JvmField val DFP_PREMIUM_SPORT_LIVE = UniversalAdPosition("dfp_premium_sport_live", 1)
        @JvmField val DFP_INTERSTITIAL = UniversalAdPosition("dfp_interstitial", 0)
        @JvmField val APPNEXUS_PREMIUM = UniversalAdPosition("appnexus_premium", 1)
        @JvmField val APPNEXUS_BTF1 = UniversalAdPosition("appnexus_btf1", 2)
        @JvmField val APPNEXUS_BTF2 = UniversalAdPosition("appnexus_btf2", 3)
        @JvmField val APPNEXUS_BTF3 = UniversalAdPosition("appnexus_btf3", 4)
        @JvmField val APPNEXUS_PREMIUM_SPORT_LIVE = UniversalAdPosition("appnexus_premium_sport_live", 1)
        @JvmField val APPNEXUS_STICKY = UniversalAdPosition("appnexus_sticky", 0)
        @JvmField val APPNEXUS_PREMIUM_SPORT_LIVE_STICKY = UniversalAdPosition("appnexus_premium_sport_live_sticky", 0)
        @JvmField val APPNEXUS_INTERSTITIAL = UniversalAdPosition("appnexus_interstitial", 0)
        @JvmField val FACEBOOK_HOME_NATIVE = UniversalAdPosition("facebook_home_native", 3, "HOME_NATIVE_PLACEMENT_ID_PLACEHOLDER")
        @JvmField val FACEBOOK_ARTICLE_NATIVE = UniversalAdPosition("facebook_article_native", 1, "ARTICLE_NATIVE_PLACEMENT_ID_PLACEHOLDER")

        /**
         * A numbered slot of an article or list, at the given place.
         */
        @JvmStatic
        fun createDfpCustom(adPosition: Int) = UniversalAdPosition("dfp_custom", adPosition)
    }
}
