/*
 * Holds one sport news entry; only its image URL is hidden from callers.
 */
package de.obvovan.focus.domain.model

data class SportNewsItem(
    val targetUrl: String,
    private val imageUrl: String,
    val overhead: String?,
    val headline: String?,
    val index: Int
)
