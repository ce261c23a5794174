package de.obvovan.focus.teaser

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.util.IntentUtils

/**
 * The intents that open a teaser's article. The article screen reads the article from its URL;
 * the id and type travel along for the screens that track them.
 */
object TeaserIntent {

    const val EXTRA_ARTICLE_ID = "de.obvovan.focus.extra.ARTICLE_ID"
    const val EXTRA_TEASER_TYPE = "de.obvovan.focus.extra.TEASER_TYPE"

    @JvmStatic
    fun createArticleIntent(context: Context, teaserType: TeaserType, id: Int, url: String?): Intent =
        IntentUtils.createArticleIntent(context, Uri.parse(url.orEmpty()))
            .putExtra(EXTRA_ARTICLE_ID, id)
            .putExtra(EXTRA_TEASER_TYPE, teaserType.name)

    /**
     * Until the video article screen is in the program, a video opens in the article screen,
     * which shows the video as its first content item.
     */
    @JvmStatic
    fun createVideoArticleIntent(context: Context, url: String?): Intent =
        IntentUtils.createArticleIntent(context, Uri.parse(url.orEmpty()))
            .putExtra(EXTRA_TEASER_TYPE, TeaserType.VIDEO.name)
}
