package de.obvovan.focus.article

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.R
import de.obvovan.focus.article.model.ArticleData
import de.obvovan.focus.favorites.handler.BaseFavoriteState
import de.obvovan.focus.resource.ArticleParents
import de.obvovan.focus.tracking.AnalyticsTracker

/**
 * Shows one article (ArticleFragment) from the JSON url its callers give under EXTRA_URL_ARTICLE,
 * with the favourite, text size and read-aloud menu and the share button.
 */
@AndroidEntryPoint
class ArticleActivity : Hilt_ArticleActivity() {

    /**
     * No ad blocking is known to the app, so the article's ads are requested.
     */
    val adsBlocked: Boolean
        get() = false

    override fun getLayoutResId(): Int = R.layout.activity_article

    /**
     * Empty until the article is loaded; setRessort then shows its title.
     */
    override fun getActionBarTitle(): CharSequence = ""

    override fun getMenuResId(): Int = R.menu.menu_article

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleParent = ArticleParents.getByString(intent.getStringExtra(EXTRA_ARTICLE_PARENT))
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL_ARTICLE)
            supportFragmentManager.beginTransaction()
                .replace(R.id.current_activity_fragment_container, ArticleFragment.createFragment(url, articleParent), ArticleFragment.FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onArticleAvailable(articleData: ArticleData) {
        super.onArticleAvailable(articleData)
        findViewById<ArticleShareFab>(R.id.article_share_fab)?.setArticleData(articleData)
    }

    override fun trackFavorited() {
        AnalyticsTracker.logFaEvent("article_favorited")
    }

    override fun trackUnfavorited() {
        AnalyticsTracker.logFaEvent("article_unfavorited")
    }

    override fun createFavoriteState(): BaseFavoriteState = BaseFavoriteState()

    companion object {
        const val EXTRA_URL_ARTICLE = "de.obvovan.focus.extra.URL_ARTICLE"
        const val EXTRA_ARTICLE_PARENT = "de.obvovan.focus.extra.INTENT_EXTRA_ARTICLE_PARENT"
    }
}
