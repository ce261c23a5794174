/*
 * Sends Tealium view and click events for the teasers and the "more" button of an
 * exceptional-event carousel. onViewShowed stores a channel name and a base tracking index, which
 * trackTeaserView and trackTeaserClick then combine with each teaser's position into a shared id
 * of the form channel_offset. Call onViewShowed before the tracking methods, or the defaults of an
 * empty channel and index 0 go into every id. All three tracking methods build the same title from
 * the carousel, so one carousel's events share a title.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.lifecycle.ViewModel
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.tracking.tealium.getPageElementCampaignName
import de.obvovan.focus.tracking.tealium.getPageElementName
import de.obvovan.focus.tracking.tealium.isExternalLink
import de.obvovan.focus.view.carousel.CarouselEntity

class ExceptionalEventViewModel : ViewModel() {

    /**
     * Base offset that is added to each teaser position; it is set only by onViewShowed.
     */
    private var trackingIndex: Int = 0
    private var channelName: String = ""

    fun onViewShowed(channelName: String, trackingIndex: Int) {
        this.channelName = channelName
        this.trackingIndex = trackingIndex
    }

    fun trackTeaserView(carouselEntity: CarouselEntity, item: TeaserEntity, index: Int) {
        val elementName = getPageElementName(item)
        val elementTitle = getPageElementTitle(carouselEntity)
        val elementCreative = getPageElementCreative(index, carouselEntity.items?.size ?: index)
        // Sent as the action here, while trackTeaserClick sends the same string as the element id.
        // Example: channel "news", trackingIndex 10, index 2 gives "news_12".
        val elementAction = "${channelName}_${trackingIndex + index}"
        val elementCampaignName = getPageElementCampaignName(item)

        TealiumHelper.trackEvent(
            ElementViewEvent(
                elementName,
                elementAction,
                elementTitle,
                item.url,
                elementCreative,
                elementCampaignName
            )
        )
    }

    private fun getPageElementTitle(carouselEntity: CarouselEntity): String {
        // A carousel with no title still gets a label, for example "n/a | exceptional-event".
        return (carouselEntity.title ?: "n/a") + " | exceptional-event"
    }

    /**
     * The position is 1-based in the text, so index 0 of 5 items gives "1-5 | exceptional-event".
     */
    private fun getPageElementCreative(index: Int, itemCount: Int) = "${index + 1}-$itemCount | exceptional-event"

    fun trackTeaserClick(carouselEntity: CarouselEntity, item: TeaserEntity, index: Int) {
        // For clicks the teaser URL is the action, while the view event sends it as a separate
        // argument.
        val elementAction = item.url
        val elementName = getPageElementName(item)
        val elementTitle = getPageElementTitle(carouselEntity)
        val elementCreative = getPageElementCreative(index, carouselEntity.items?.size ?: index)
        val elementId = "${channelName}_${trackingIndex + index}"
        val isExternalLink = isExternalLink(item)
        val elementCampaignName = getPageElementCampaignName(item)

        TealiumHelper.trackEvent(
            ElementClickEvent(
                elementName,
                elementTitle,
                elementId,
                elementAction,
                isExternalLink,
                elementCreative,
                elementCampaignName
            )
        )
    }

    /**
     * Only the type, action, target URL and link flag are set here, so this event carries no
     * channel id or creative.
     */
    fun trackMoreAboutButtonClick(carouselEntity: CarouselEntity, url: String?) {
        val elementTitle = getPageElementTitle(carouselEntity)

        TealiumHelper.trackEvent(
            ElementClickEvent(
                pageElementType = elementTitle,
                pageElementAction = "mehr-click",
                targetUrl = url,
                isExternalLink = false,
            )
        )
    }
}
