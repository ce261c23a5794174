/*
 * Immutable value for one breaking-news item; every field may be null except videoType.
 */
package de.obvovan.focus.ui.widget.breaking_news.model

import android.content.Intent
import de.obvovan.focus.domain.model.VideoType

/**
 * overhead and intent are private, yet still count in equals, hashCode, copy and toString.
 */
data class BreakingNewsModel(
    private val overhead: String?, val headline: String?, private val intent: Intent?, val url: String?,
    val videoType: VideoType, val contentId: String?, val pageName: String?
)
