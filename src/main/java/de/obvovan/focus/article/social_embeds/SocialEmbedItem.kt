package de.obvovan.focus.article.social_embeds

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

/**
 * A post of a social network (tweet, Facebook or Instagram post, YouTube or TikTok video),
 * identified by embedIdent; its JSON "type" tells the network.
 */
@Parcelize
data class SocialEmbedItem(
    @SerializedName("type") override val typeString: String,
    @SerializedName("embed_ident") val embedIdent: String?,
) : ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.getByKey(typeString)
}
