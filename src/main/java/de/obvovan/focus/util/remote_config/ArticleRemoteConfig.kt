package de.obvovan.focus.util.remote_config

class ArticleRemoteConfig : BaseRemoteConfig() {
    fun articleIFrameElementEnabled() = getBoolean(ARTICLE_IFRAME_ELEMENT_ENABLED)

    private companion object {
        // Must match the remote parameter name exactly. Otherwise the default false is read.
        const val ARTICLE_IFRAME_ELEMENT_ENABLED = "article_iframe_element_enabled"
    }
}
