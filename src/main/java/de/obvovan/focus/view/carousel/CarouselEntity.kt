package de.obvovan.focus.view.carousel

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A carousel or box of the feed: its title, text, logo and banner image, where a tap on its
 * header leads (targetUrl, opened as targetType says), and its cards. "items" holds teaser cards
 * (with a teaser "type") and call-to-action cards ("type": "cta"). In an article it is one of the
 * content items.
 */
@Parcelize
data class CarouselEntity(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("targetUrl") val targetUrl: String? = null,
    @SerializedName("targetType") val targetType: String = "",
    @SerializedName("boxImage") val boxImage: BoxImage? = null,
    @SerializedName("items") @JsonAdapter(CarouselItemsDeserializer::class) val items: @RawValue List<CarouselItemEntity>? = null,
    @SerializedName("section") override val section: String? = null,
    @SerializedName("position") override val position: Int = 0,
) : ExtraItemEntity, ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.CAROUSEL


    @Parcelize
    data class BoxImage(
        @SerializedName("image") val image: ImageEntity? = null,
    ) : Parcelable
}
