package de.obvovan.focus.overview.extra_items

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.view.carousel.CarouselEntity
import kotlinx.parcelize.Parcelize

/**
 * The feed's "extra_items": the carousels and boxes of all sections. Each names the section
 * ("top_news" or a section's title) and its position there.
 */
@Parcelize
class ExtraItemsSectionEntity(
    @SerializedName("carousels")
    private val carousels: List<CarouselEntity>? = emptyList(),
) : Parcelable {

    /**
     * The section's extra items, in the order of their positions.
     */
    fun getSortedSectionExtraItems(sectionId: String): List<ExtraItemEntity> =
        carousels.orEmpty().filter { it.section == sectionId }.sortedBy { it.position }
}
