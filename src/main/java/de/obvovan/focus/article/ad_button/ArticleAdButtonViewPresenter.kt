package de.obvovan.focus.article.ad_button

import android.content.res.ColorStateList
import android.graphics.Color
import de.obvovan.focus.article.model.AdButtonItem
import de.obvovan.focus.overview.model.OutboundOnClickListener

/**
 * Fills an ad button from its item: the label, the item's colour and the line below; a tap opens
 * the target as its type says, tracked with the article's page name.
 */
class ArticleAdButtonViewPresenter(
    private val view: ArticleAdButtonView,
    private val item: AdButtonItem,
    private val articleUrl: String?,
    private val pageName: String?,
) {

    fun show() {
        view.button.text = item.text ?: item.buttonText
        item.buttonColorHex?.let { hex ->
            runCatching { Color.parseColor(hex) }.getOrNull()?.let { view.button.backgroundTintList = ColorStateList.valueOf(it) }
        }
        view.setSubtext(item.subtext)
        val targetUrl = item.targetUrl
        if (targetUrl != null) {
            view.button.setOnClickListener(OutboundOnClickListener(pageName ?: articleUrl, item.targetType, targetUrl, "article_ad_button"))
        }
    }
}
