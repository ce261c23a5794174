package de.obvovan.focus.overview

import android.net.Uri
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.advertising.AdType
import de.obvovan.focus.advertising.UniversalAdConfig
import de.obvovan.focus.advertising.UniversalAdPosition
import de.obvovan.focus.advertising.UniversalAdView
import de.obvovan.focus.advertising.opinary.overview.OpinaryEntityResolver
import de.obvovan.focus.advertising.opinary.overview.OpinaryItemView
import de.obvovan.focus.advertising.opinary.overview.OpinaryOverviewEntity
import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.domain.model.AdSlotsPositioningConfiguration
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterPreference
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterRemoteConfig
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterView
import de.obvovan.focus.overview.filter.chip_filter.getAdjustedRessortSections
import de.obvovan.focus.overview.filter.chip_filter.getAdjustedSectionExtraItems
import de.obvovan.focus.overview.filter.chip_filter.getAdjustedTopNews
import de.obvovan.focus.overview.filter.chip_filter.getAdjustedTopNewsExtraItems
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.overview.teaser.TeaserViewL
import de.obvovan.focus.overview.teaser.TeaserViewM
import de.obvovan.focus.overview.widget.WeatherWidgetView
import de.obvovan.focus.overview.widget.data.WidgetsPositionsRemoteConfig
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.top_news_overview.TopNewsOverview
import de.obvovan.focus.top_news_overview.TopNewsOverviewPosition
import de.obvovan.focus.top_news_overview.TopNewsOverviewVariant
import de.obvovan.focus.top_news_overview.TopNewsOverviewViewModel
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsView
import de.obvovan.focus.ui.widget.overview_carousel.OverviewCarouselView
import de.obvovan.focus.ui.widget.rating.RatingWidgetView
import de.obvovan.focus.ui.widget.sport.view.SportWidgetView
import de.obvovan.focus.ui.widget.topic_box.TopicBoxView
import de.obvovan.focus.util.url.FocusUrl
import de.obvovan.focus.view.carousel.CarouselEntity

/**
 * Turns an overview feed into the items of the overview list: breaking news, the top news (the
 * first TOP_NEWS_CARD_COUNT as top-news cards in a card variant, the rest large teasers), then each section's
 * teasers (the sport widget among them), as the chip filter leaves them; a weather forecast teaser is the
 * weather widget. Extra items and the Opinary polls of remote config go to their position within their
 * section; the ad slots to their remote-config positions, and the rating widget to its remote-config
 * position on the home overview.
 */
object OverviewItemFactory {

    const val TOP_NEWS_CARD_COUNT = 3
    private const val EXCEPTIONAL_EVENT_TEXT = "exceptional_event_widget"
    private const val KEY_WEATHER_WIDGET_ENABLED = "pref_key_weather_widget_enabled"

    /**
     * The Xandr slots of the remote-config slot types that stand in the list (as AppNexusUtils
     * takes their sizes).
     */
    private val AD_SLOT_POSITIONS = mapOf(
        "hor_1" to UniversalAdPosition.APPNEXUS_PREMIUM,
        "hor_2" to UniversalAdPosition.APPNEXUS_BTF1,
        "hor_3" to UniversalAdPosition.APPNEXUS_BTF2,
        "hor_4" to UniversalAdPosition.APPNEXUS_BTF3,
    )

    fun createItems(overviewData: OverviewData, pageCanonicalUrl: String, adSlots: AdSlotsPositioningConfiguration? = null): List<RecyclerItem<*>> {
        val items = mutableListOf<RecyclerItem<*>>()
        val opinary = OpinaryEntityResolver()
        if (overviewData.breakingNewsTeaser != null) {
            items += BreakingNewsView.Item(overviewData, null, false)
        }

        // The top-news cards are drawn only in a variant remote config (or a deep link) chooses;
        // otherwise the top news are large teasers.
        val withCards = TopNewsOverviewViewModel().getTopNewsOverviewVariant() != TopNewsOverviewVariant.TopNewsOverviewDefault
        // The chip filter works on the home overview only, when remote config offers it: the
        // first fixedTopNewsCount top news stay, the rest and the sections show the chosen
        // categories.
        val filterConfig = ChipFilterRemoteConfig().config
        val filterEnabled = filterConfig.enabled && pageCanonicalUrl == FocusUrl.HOME.urlString
        val filterList = if (filterEnabled) ChipFilterPreference().getEnabledChipFilters() else emptyList()
        val topNews = overviewData.getAdjustedTopNews(filterEnabled, filterConfig.fixedTopNewsCount, filterList)
        val topNewsItems: MutableList<RecyclerItem<*>> = topNews.mapIndexedNotNull { index, teaser ->
            if (teaser.teaserType == TeaserType.WEATHER_FORECAST) createWeatherItem(overviewData, index) else createTopNewsItem(teaser, index, topNews.size, withCards)
        }.toMutableList()
        if (filterEnabled) {
            topNewsItems.add(minOf(filterConfig.fixedTopNewsCount, topNewsItems.size), ChipFilterView.Item(overviewData))
        }
        items += insertExtraItems(topNewsItems, overviewData.getAdjustedTopNewsExtraItems(filterEnabled, filterList), pageCanonicalUrl, OverviewData.TOP_NEWS_SECTION_ID)
            .withOpinaryPoll(opinary.resolveTopEntity(Uri.parse(pageCanonicalUrl).path.orEmpty()))

        overviewData.getAdjustedRessortSections(filterEnabled, filterList).forEach { section ->
            // The feed's sport widget comes as a teaser of its own type.
            val teaserItems: List<RecyclerItem<*>> = section.teasers.mapIndexedNotNull { index, teaser ->
                when {
                    teaser is SportWidgetResponse -> SportWidgetView.Item(teaser, index)
                    teaser.teaserType == TeaserType.WEATHER_FORECAST -> createWeatherItem(overviewData, index)
                    else -> TeaserViewM.Item(teaser)
                }
            }
            items += insertExtraItems(teaserItems, overviewData.getAdjustedSectionExtraItems(section, filterEnabled, filterList), pageCanonicalUrl, section.title.orEmpty())
                .withOpinaryPoll(opinary.resolveRessortEntity(Ressorts.getByRessortName(section.title)))
        }
        // The ad slots stand at their positions of the list (those past its end are left out);
        // each asks Xandr for an ad of the page's ad units and hides without a fill.
        adSlots?.adSlots.orEmpty().filter { it.enabled }.sortedBy { it.position }.forEach { slot ->
            val adPosition = AD_SLOT_POSITIONS[slot.type]
            if (adPosition != null && slot.position != null && slot.position <= items.size) {
                items.add(slot.position, createAdItem(adPosition, pageCanonicalUrl))
            }
        }
        // The rating widget stands where remote config's widget positions put it on the home
        // overview (phone or tablet); it hides itself while its rules don't show it.
        if (pageCanonicalUrl == FocusUrl.HOME.urlString) {
            WidgetsPositionsRemoteConfig().getWidgetsPositionsConfig()?.rating?.let { position ->
                val index = (if (DeviceProperties.isLargeOrXLargeDevice()) position.tablet else position.phone).coerceIn(0, items.size)
                items.add(index, RatingWidgetView.Item(index))
            }
        }
        return items
    }

    private fun createAdItem(adPosition: UniversalAdPosition, pageCanonicalUrl: String): RecyclerItem<*> =
        UniversalAdView.Item(
            UniversalAdConfig.Builder(null)
                .setUniversalAdPosition(adPosition)
                .setAdType(if (pageCanonicalUrl == FocusUrl.HOME.urlString) AdType.HOME else AdType.RESSORT)
                .setPageCanonicalUrl(pageCanonicalUrl)
                .build()
        ).also { it.loadMe() }

    /**
     * The section's items with remote config's Opinary poll, if it has one, at its index.
     */
    private fun List<RecyclerItem<*>>.withOpinaryPoll(poll: OpinaryOverviewEntity?): List<RecyclerItem<*>> =
        if (poll == null) this else toMutableList().apply { add(poll.position.index.coerceIn(0, size), OpinaryItemView.Item(poll.pollUrl)) }

    /**
     * A weather forecast teaser is the weather widget, while the settings show it.
     */
    private fun createWeatherItem(overviewData: OverviewData, trackingPosition: Int): RecyclerItem<*>? =
        if (PreferenceManager.getDefaultSharedPreferences(FolApplication.instance).getBoolean(KEY_WEATHER_WIDGET_ENABLED, true)) {
            WeatherWidgetView.Item(overviewData, trackingPosition)
        } else {
            null
        }

    private fun createTopNewsItem(teaser: TeaserEntity, index: Int, count: Int, withCards: Boolean): RecyclerItem<*> =
        if (withCards && index < TOP_NEWS_CARD_COUNT) {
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
