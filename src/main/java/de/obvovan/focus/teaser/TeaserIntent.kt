package de.obvovan.focus.teaser

import android.content.Context
import android.content.Intent
import de.obvovan.focus.teaser.model.TeaserType

/**
 * The intents that open a teaser's article: the article screen with the article's URL, as
 * IntentUtils.createArticleIntent builds it. The id and type travel along for the screens that
 * track them. The screen is named by its class name, so the teaser model does not depend on the
 * article screen's code.
 */
object TeaserIntent {

    private const val ARTICLE_ACTIVITY = "de.obvovan.focus.article.ArticleActivity"
    private const val EXTRA_URL_ARTICLE = "de.obvovan.focus.extra.URL_ARTICLE"
    private const val VIDEO_ARTICLE_ACTIVITY = "de.obvovan.focus.video.article.VideoArticleActivity"
    private const val EXTRA_VIDEO_ARTICLE_URL = "de.obvovan.focus.extra.EXTRA_VIDEO_ARTICLE_URL"
    const val EXTRA_ARTICLE_ID = "de.obvovan.focus.extra.ARTICLE_ID"
    const val EXTRA_TEASER_TYPE = "de.obvovan.focus.extra.TEASER_TYPE"

    @JvmStatic
    fun createArticleIntent(context: Context, teaserType: TeaserType, id: String?, url: String?): Intent =
        createIntent(context, url)
            .putExtra(EXTRA_ARTICLE_ID, id)
            .putExtra(EXTRA_TEASER_TYPE, teaserType.name)

    /**
     * A video opens in the video article screen, which loads the article from its URL.
     */
    @JvmStatic
    fun createVideoArticleIntent(context: Context, url: String?): Intent =
        Intent(Intent.ACTION_VIEW)
            .setClassName(context, VIDEO_ARTICLE_ACTIVITY)
            .putExtra(EXTRA_VIDEO_ARTICLE_URL, url.orEmpty())
            .putExtra(EXTRA_TEASER_TYPE, TeaserType.VIDEO.name)

    private fun createIntent(context: Context, url: String?): Intent =
        Intent(Intent.ACTION_VIEW)
            .setClassName(context, ARTICLE_ACTIVITY)
            .putExtra(EXTRA_URL_ARTICLE, url.orEmpty())
}
