package de.obvovan.focus.tracking.tealium

import android.content.UriMatcher
import android.net.Uri
import de.obvovan.focus.intent_filter.FocusUriMatcher
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsModel

/**
 * The page element values a teaser reports in its Tealium view and click events.
 */

/** The kind of teaser, e.g. "article" or "video". */
fun TeaserEntity.getPageElementName(): String = teaserType.value

/** The partner campaign a teaser belongs to; null for the app's own content. */
fun TeaserEntity.getPageElementCampaignName(): String? = trackingEntity?.partnerType?.takeUnless { it.isEmpty() }

/** The breaking news item's page. */
fun BreakingNewsModel.getPageElementCampaignName(): String? = pageName?.takeUnless { it.isEmpty() }

/** True when the teaser leads to a page the app can't open itself. */
fun TeaserEntity.isExternalLink(): Boolean =
    url == null || FocusUriMatcher.getInstance().match(Uri.parse(url)) == UriMatcher.NO_MATCH
