/*
 * Carries one article's identity, headline fields, timestamp, image, body text, video type and
 * comments-disabled flag.
 */
package de.obvovan.focus.domain.model

data class ArticleDetailModel(
    val id: String,
    val url: String,
    val overhead: String?,
    val headline: String?,
    val timestamp: Long,
    val imageUrl: String?,
    val section: String?,
    val text: List<String>?,
    val videoType: VideoType,
    val hasCommentsDisabled: Boolean
)
