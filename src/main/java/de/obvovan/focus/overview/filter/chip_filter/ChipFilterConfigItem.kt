package de.obvovan.focus.overview.filter.chip_filter

import com.google.gson.annotations.SerializedName

/**
 * The chip filter of the home overview as remote config sets it: whether it is offered, how many
 * leading top-news teasers it never filters, and the categories it offers.
 */
data class ChipFilterConfigItem(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("fixedTopNewsCount") val fixedTopNewsCount: Int = 0,
    @SerializedName("allowList") val allowList: List<ChipFilterCategoryConfigItem>? = null,
)

/**
 * A category of the chip filter: the name on its chip and the section paths its teasers come
 * from. A category that checks the entire path is a sub channel: unless it is chosen itself, its
 * teasers are left out even when a broader chosen category matches them.
 */
data class ChipFilterCategoryConfigItem(
    @SerializedName("displayName") val displayName: String = "",
    @SerializedName("paths") val paths: List<String>? = null,
    @SerializedName("checkEntirePath") val checkEntirePath: Boolean = false,
)
