package de.obvovan.focus.advertising

/**
 * The kind of page an ad is placed on; it picks the ad sizes and the page template of a request.
 */
enum class AdType {
    HOME,
    RESSORT,
    LNS,
    ARTICLE,
    ARTICLE_TOP,
    ARTICLE_CONTENT,
    INTERSTITIAL,
    SPORT_LIVE_LISTING,
    SPORT_LIVE_TICKER,
    VIDEO,
}
