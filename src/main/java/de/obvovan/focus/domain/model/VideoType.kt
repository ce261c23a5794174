/*
 * Maps text to a video type by case-insensitive name. Unknown text such as "live" falls back to
 * NONE, but null input yields null.
 */
package de.obvovan.focus.domain.model

enum class VideoType(private val tracking: String) {
    SPOTTED("article-teaser-video-spotted"),
    PERFORMANCE("article-teaser-video"),
    NONE("article-teaser");

    companion object {
        fun fromString(videoType: String?) = videoType?.let {
            entries.find {
                it.name.equals(videoType, ignoreCase = true)
            } ?: NONE
        }
    }
}
