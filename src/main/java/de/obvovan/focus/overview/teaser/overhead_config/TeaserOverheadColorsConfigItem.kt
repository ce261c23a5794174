/*
 * Gson-mapped pair of color strings: a required light value and an optional dark one.
 */
package de.obvovan.focus.overview.teaser.overhead_config

import com.google.gson.annotations.SerializedName

data class TeaserOverheadColorsConfigItem(
    @SerializedName("light")
    val light: String,
    @SerializedName("dark")
    val dark: String?
)
