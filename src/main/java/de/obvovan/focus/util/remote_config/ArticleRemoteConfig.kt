package de.obvovan.focus.util.remote_config

class ArticleRemoteConfig : BaseRemoteConfig() {
    fun articleIFrameElementEnabled() = getBoolean(ARTICLE_IFRAME_ELEMENT_ENABLED)

    /**
     * Whether teasers open their article in the web article screen instead of the native one.
     */
    val articleWebViewNavigation: Boolean
        get() = getBoolean(ARTICLE_WEB_VIEW_NAVIGATION)

    /**
     * How many articles of a ressort a user reads before the app invites them to its pushes.
     */
    fun articlesViewThreshold() = getLong(ARTICLES_VIEW_THRESHOLD)

    private companion object {
        // Must match the remote parameter name exactly. Otherwise the default false is read.
        const val ARTICLE_IFRAME_ELEMENT_ENABLED = "article_iframe_element_enabled"
        const val ARTICLE_WEB_VIEW_NAVIGATION = "article_web_view_navigation"
        const val ARTICLES_VIEW_THRESHOLD = "articles_view_threshold"
    }
}
