package de.obvovan.focus.tracking.tealium

import de.obvovan.focus.domain.model.VideoType
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsModel

/*
 * The element names of the teasers the feed widgets report to Tealium.
 */

/**
 * The tracked page of the teaser's article, else its headline.
 */
fun getPageElementName(teaser: TeaserEntity): String =
    teaser.trackingEntity.pageName ?: teaser.headline.orEmpty()

/**
 * "video" or "article", and the content id of the teaser's article: "video_4711".
 */
fun getPageElementCampaignName(teaser: TeaserEntity): String {
    val isVideo = teaser.teaserType == TeaserType.VIDEO || teaser.teaserType == TeaserType.VIDEO_LIVE || teaser.hasVideo() == true
    return campaignName(isVideo, teaser.trackingEntity.targetContentId ?: teaser.id.toString())
}

fun getPageElementCampaignName(breakingNews: BreakingNewsModel): String =
    campaignName(breakingNews.videoType != VideoType.NONE, breakingNews.contentId.orEmpty())

/**
 * Teasers of partner sites lead away from the app.
 */
fun isExternalLink(teaser: TeaserEntity): Boolean = teaser.teaserType.isPartnerTeaser

private fun campaignName(isVideo: Boolean, contentId: String) = (if (isVideo) "video_" else "article_") + contentId
