/*
 * Gson-mapped teaser overhead settings: a required visibility flag, plus color and bold settings
 * that are null when absent.
 */
package de.obvovan.focus.overview.teaser.overhead_config

import com.google.gson.annotations.SerializedName

data class TeaserOverheadConfigItem(
    @SerializedName("visible")
    val visible: Boolean,
    @SerializedName("color")
    val color: TeaserOverheadColorsConfigItem?,
    @SerializedName("isBold")
    val isBold: Boolean?
)
