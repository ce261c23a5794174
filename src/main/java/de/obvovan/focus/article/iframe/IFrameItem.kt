package de.obvovan.focus.article.iframe

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

/**
 * Web content shown inline in a WebView card: its title, its source url and, for embeds of a
 * social network, the Sourcepoint vendor whose consent the content needs.
 */
@Parcelize
data class IFrameItem(
    @SerializedName("title") val title: String?,
    @SerializedName("src") val src: String?,
    @SerializedName("vendor_sourcepoint_id") val vendorSourcepointId: String? = null,
    @SerializedName("is_embed") val isEmbed: Boolean = false,
) : ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.IFRAME
}
