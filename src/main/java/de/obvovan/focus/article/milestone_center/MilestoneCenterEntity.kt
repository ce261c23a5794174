/*
 * Holds an article's milestone box as Gson reads it from the content JSON and as it travels in a
 * Parcel. Its content type is fixed rather than taken from the item's JSON "type", and each
 * milestone's date and text may be null.
 */
package de.obvovan.focus.article.milestone_center

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

/**
 * A box of milestones in an article: a title and its dated steps, in order.
 */
@Parcelize
data class MilestoneCenterEntity(
    @SerializedName("title") val title: String? = null,
    @SerializedName("milestones") val milestones: List<Milestone> = emptyList(),
) : ArticleContentItem, Parcelable {

    /**
     * This is a constant, so the typeString default from ArticleContentItem always yields
     * "milestone_center", whatever type string the JSON carried.
     */
    override val articleContentType: ArticleContentType
        get() = ArticleContentType.MILESTONE_CENTER

    @Parcelize
    data class Milestone(
        @SerializedName("date") val date: String? = null,
        @SerializedName("text") val text: String? = null,
    ) : Parcelable
}
