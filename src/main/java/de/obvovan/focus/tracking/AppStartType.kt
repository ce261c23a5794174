package de.obvovan.focus.tracking

/**
 * How the app was started. The name travels as a String extra under [EXTRA_APP_START_TYPE]
 * (toString() on one side, [getByString] on the other) and becomes the traffic-source values of
 * the page view that follows the start.
 */
enum class AppStartType(
    val trafficSource: String,
    val trafficSourceDetailCluster: String,
    val trafficSourceDetail: String,
) {
    GOOGLE_SEARCH("seo", "google", "google_search"),
    EXTERNAL("deep_link", "external", "external_link"),
    FOL_TN("deep_link", "newsletter", "fol_tn"),
    NEWS_PUSH_SETTINGS("deep_link", "news_push", "news_push_settings"),
    NEWS_PUSH("push", "news_push", "news_push"),
    DEEP_LINKING_ERROR("deep_link", "error", "deep_linking_error"),
    WIDGET_DEFAULT("widget", "home_screen_widget", "widget_default");

    /**
     * Extra detail of this start, e.g. the link that failed for [DEEP_LINKING_ERROR].
     */
    var param: String? = null

    companion object {
        const val EXTRA_APP_START_TYPE = "de.obvovan.focus.extra.EXTRA_APP_START_TYPE"

        /**
         * The type of the given name, or null for null or an unknown name.
         */
        @JvmStatic
        fun getByString(name: String?): AppStartType? = entries.firstOrNull { it.name == name }
    }
}
