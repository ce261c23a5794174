/*
 * A Gson-readable, parcelable item carrying a dpa widget's title, source and optional button in an
 * article's content list.
 */
package de.obvovan.focus.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import de.obvovan.focus.article.model.GenericButtonItem
import de.obvovan.focus.web_view.dpa_widget.DpaWidgetItem
import kotlinx.parcelize.Parcelize

/**
 * A dpa widget placed in an article.
 */
@Parcelize
data class ArticleDpaWidgetItem(
    @SerializedName("title") override val title: String,
    @SerializedName("src") override val src: String,
    @SerializedName("call_to_action") override val callToAction: GenericButtonItem? = null,
) : DpaWidgetItem, ArticleContentItem, Parcelable {

    /**
     * The type is fixed, so every instance is treated as a dpa widget whatever its fields hold.
     */
    override val articleContentType: ArticleContentType
        get() = ArticleContentType.DPA_WIDGET
}
