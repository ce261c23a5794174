/*
 * Holds an article's author line, read from the "text" JSON field, and is parcelable.
 */
package de.obvovan.focus.article.author_text

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

/**
 * The author line of an article, as HTML text.
 */
@Parcelize
data class AuthorTextItem(
    @SerializedName("text") val text: String?,
) : ArticleContentItem, Parcelable {

    /**
     * Every instance reports AUTHORS_TEXT, whatever its text.
     */
    override val articleContentType: ArticleContentType
        get() = ArticleContentType.AUTHORS_TEXT
}
