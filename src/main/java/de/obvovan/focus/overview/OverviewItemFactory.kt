package de.obvovan.focus.overview

import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.overview.teaser.TeaserViewL
import de.obvovan.focus.overview.teaser.TeaserViewM
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.top_news_overview.TopNewsOverview
import de.obvovan.focus.top_news_overview.TopNewsOverviewPosition
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsView
import de.obvovan.focus.ui.widget.overview_carousel.OverviewCarouselView
import de.obvovan.focus.ui.widget.sport.view.SportWidgetView
import de.obvovan.focus.ui.widget.topic_box.TopicBoxView
import de.obvovan.focus.view.carousel.CarouselEntity

/**
 * Turns an overview feed into the items of the overview list: breaking news, the top news (the
 * first TOP_NEWS_CARD_COUNT as top-news cards, then large teasers), then each section's
 * teasers (the sport widget among them). Extra items go to their position within their section.
 */
object OverviewItemFactory {

    const val TOP_NEWS_CARD_COUNT = 3
    private const val EXCEPTIONAL_EVENT_TEXT = "exceptional_event_widget"

    fun createItems(overviewData: OverviewData, pageCanonicalUrl: String): List<RecyclerItem<*>> {
        val items = mutableListOf<RecyclerItem<*>>()
        if (overviewData.breakingNewsTeaser != null) {
            items += BreakingNewsView.Item(overviewData, null, false)
        }

        val topNewsItems = overviewData.topNews.mapIndexed { index, teaser -> createTopNewsItem(teaser, index, overviewData.topNews.size) }
        items += insertExtraItems(topNewsItems, overviewData.topNewsExtraItems, pageCanonicalUrl, OverviewData.TOP_NEWS_SECTION_ID)

        overviewData.sortedRessortSectionItems.forEach { section ->
            // The feed's sport widget comes as a teaser of its own type.
            val teaserItems = section.teasers.orEmpty().mapIndexed { index, teaser ->
                if (teaser is SportWidgetResponse) SportWidgetView.Item(teaser, index) else TeaserViewM.Item(teaser)
            }
            items += insertExtraItems(teaserItems, overviewData.getSectionExtraItems(section), pageCanonicalUrl, section.title.orEmpty())
        }
        return items
    }

    private fun createTopNewsItem(teaser: TeaserEntity, index: Int, count: Int): RecyclerItem<*> =
        if (index < TOP_NEWS_CARD_COUNT) {
            val cardCount = minOf(count, TOP_NEWS_CARD_COUNT)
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
