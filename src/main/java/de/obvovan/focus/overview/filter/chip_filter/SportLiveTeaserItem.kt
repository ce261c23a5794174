/*
 * Immutable value holding a teaser's title, key and enabled flag.
 */
package de.obvovan.focus.overview.filter.chip_filter

data class SportLiveTeaserItem(
    val title: String,
    val key: String,
    val isEnabled: Boolean
)
