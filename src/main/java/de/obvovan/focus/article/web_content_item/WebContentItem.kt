package de.obvovan.focus.article.web_content_item

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import de.obvovan.focus.article.model.GenericButtonItem
import kotlinx.parcelize.Parcelize

/**
 * A web page embedded in an article. displayCTA asks for a button leading to the page instead of
 * the embed; button, when given, is that button.
 */
@Parcelize
data class WebContentItem(
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
    @SerializedName("display_cta") val displayCTA: Boolean = false,
    @SerializedName("button") val button: GenericButtonItem? = null,
) : ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.WEB_CONTENT_ITEM
}
