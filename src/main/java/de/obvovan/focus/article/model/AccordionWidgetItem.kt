package de.obvovan.focus.article.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The accordion widget of the recommendation partner in an article: the partner's HTML, script
 * and light and dark styles, shown in a WebView.
 */
@Parcelize
data class AccordionWidgetItem(
    @SerializedName("external") val external: External = External(),
) : ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.ARTICLE_OUTBRAIN_ITEM

    @Parcelize
    data class External(
        @SerializedName("html") val html: String = "",
        @SerializedName("js") val js: String = "",
        @SerializedName("style_light") val styleLight: String = "",
        @SerializedName("style_dark") val styleDark: String = "",
    ) : Parcelable
}
