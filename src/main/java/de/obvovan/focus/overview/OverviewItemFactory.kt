package de.obvovan.focus.overview

import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.overview.teaser.TeaserViewL
import de.obvovan.focus.overview.teaser.TeaserViewM
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.top_news_overview.TopNewsOverview
import de.obvovan.focus.top_news_overview.TopNewsOverviewPosition
import de.obvovan.focus.top_news_overview.TopNewsOverviewVariant
import de.obvovan.focus.top_news_overview.TopNewsOverviewViewModel
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsView
import de.obvovan.focus.ui.widget.overview_carousel.OverviewCarouselView
import de.obvovan.focus.ui.widget.topic_box.TopicBoxView
import de.obvovan.focus.view.carousel.CarouselEntity

/**
 * Turns an overview feed into the items of the overview list: breaking news, the top news (the
 * first TOP_NEWS_CARD_COUNT as top-news cards when remote config picks a card variant, then
 * large teasers), then each section's
 * teasers. Extra items go to their position within their section.
 */
object OverviewItemFactory {

    const val TOP_NEWS_CARD_COUNT = 3
    private const val EXCEPTIONAL_EVENT_TEXT = "exceptional_event_widget"

    fun createItems(overviewData: OverviewData, pageCanonicalUrl: String): List<RecyclerItem<*>> {
        val items = mutableListOf<RecyclerItem<*>>()
        if (overviewData.breakingNewsTeaser != null) {
            items += BreakingNewsView.Item(overviewData, null, false)
        }

        // The top news cards show only in a card variant; the default variant keeps the plain teasers.
        val cardCount = if (TopNewsOverviewViewModel().getTopNewsOverviewVariant() == TopNewsOverviewVariant.TopNewsOverviewDefault) 0 else TOP_NEWS_CARD_COUNT
        val topNewsItems = overviewData.topNews.mapIndexed { index, teaser -> createTopNewsItem(teaser, index, overviewData.topNews.size, cardCount) }
        items += insertExtraItems(topNewsItems, overviewData.topNewsExtraItems, pageCanonicalUrl, OverviewData.TOP_NEWS_SECTION_ID)

        overviewData.sortedRessortSectionItems.forEach { section ->
            val teaserItems = section.teasers.orEmpty().map { teaser -> TeaserViewM.Item(teaser) }
            items += insertExtraItems(teaserItems, overviewData.getSectionExtraItems(section), pageCanonicalUrl, section.title.orEmpty())
        }
        return items
    }

    private fun createTopNewsItem(teaser: TeaserEntity, index: Int, count: Int, maxCardCount: Int): RecyclerItem<*> =
        if (index < maxCardCount) {
            val cardCount = minOf(count, maxCardCount)
            val position = when {
                cardCount == 1 -> TopNewsOverviewPosition.SingleElement
                index == 0 -> TopNewsOverviewPosition.TopElement
                index == cardCount - 1 -> TopNewsOverviewPosition.BottomElement
                else -> TopNewsOverviewPosition.MiddleElement
            }
            TopNewsOverview.Item(teaser, position)
        } else {
            TeaserViewL.Item(teaser)
        }

    private fun insertExtraItems(
        teaserItems: List<RecyclerItem<*>>,
        extraItems: List<ExtraItemEntity>,
        pageCanonicalUrl: String,
        section: String,
    ): List<RecyclerItem<*>> {
        val result = teaserItems.toMutableList()
        // The extra items come sorted by position; each lands at its position among the items
        // placed so far, or at the end.
        extraItems.forEachIndexed { index, extraItem ->
            createExtraItem(extraItem, pageCanonicalUrl, index, section)?.let { item ->
                result.add(extraItem.position.coerceIn(0, result.size), item)
            }
        }
        return result
    }

    /**
     * The widget for an extra item of the feed, chosen by its kind; null for a kind the overview
     * doesn't show.
     */
    fun createExtraItem(extraItem: ExtraItemEntity, pageCanonicalUrl: String, trackingPosition: Int, section: String): RecyclerItem<*>? =
        when (extraItem) {
            is CarouselEntity ->
                // A box with a banner image, or the exceptional event, is a topic box.
                if (extraItem.boxImage != null || extraItem.text == EXCEPTIONAL_EVENT_TEXT) {
                    TopicBoxView.Item(extraItem, pageCanonicalUrl, trackingPosition, section)
                } else {
                    OverviewCarouselView.Item(extraItem, pageCanonicalUrl)
                }
            else -> null
        }
}
