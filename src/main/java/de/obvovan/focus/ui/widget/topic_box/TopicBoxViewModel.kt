/*
 * Builds Tealium view and click events for topic-box teasers and turns banner and read-more clicks
 * into navigation events for the UI. onViewShowed stores the channel name and position offset that
 * later tracking calls put into element ids, so it should run before them. Tracking goes straight
 * to TealiumHelper, while navigation is sent through a channel from viewModelScope coroutines and
 * read by the UI as uiEvent.
 */
package de.obvovan.focus.ui.widget.topic_box

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvovan.focus.data.repo.FocusPlusRepository
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.tracking.tealium.getPageElementCampaignName
import de.obvovan.focus.tracking.tealium.getPageElementName
import de.obvovan.focus.tracking.tealium.isExternalLink
import de.obvovan.focus.ui.widget.topic_box.model.TopicBoxUiEvent
import de.obvovan.focus.view.carousel.CarouselEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TopicBoxViewModel(private val focusPlusRepository: FocusPlusRepository) : ViewModel() {

    /**
     * The channel has default capacity, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<TopicBoxUiEvent>()
    val uiEvent: Flow<TopicBoxUiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Stays empty and zero until onViewShowed runs, so an earlier tracking call yields an element
     * id such as "_2".
     */
    private var channelName: String = ""
    private var trackingIndex: Int = 0

    fun onViewShowed(channelName: String, trackingIndex: Int) {
        this.channelName = channelName
        this.trackingIndex = trackingIndex
    }

    /**
     * Evaluated on each access, so the repository is asked again every time.
     */
    val focusPlusUrl get() = focusPlusRepository.getUrl()

    fun checkIfTopicBoxIsForFocusPlus(carouselEntity: CarouselEntity): Boolean {
        // True only if at least one item is a TeaserEntity whose ressortList contains "focusplus";
        // null items or a null list give false.
        return carouselEntity.items?.any { (it as? TeaserEntity)?.ressortList?.contains("focusplus") == true } == true
    }

    fun trackArticleView(item: TeaserEntity, carouselEntity: CarouselEntity, index: Int) {
        val pageElementName = item.getPageElementName()
        val pageElementTitle = getPageElementTitle(carouselEntity)
        // If items is null the count falls back to index, so index 2 becomes "3-2 | topic-box".
        val pageElementCreative = getPageElementCreative(index, carouselEntity.items?.size ?: index)
        // With channelName "news", trackingIndex 10 and index 2 the id is "news_12".
        val elementId = channelName + "_" + (trackingIndex + index)
        val pageElementCampaignName = item.getPageElementCampaignName()
        TealiumHelper.trackEvent(
            ElementViewEvent(
                elementName = pageElementName,
                elementPosition = elementId,
                elementType = pageElementTitle,
                targetUrl = item.url,
                elementCreative = pageElementCreative,
                elementCampaignName = pageElementCampaignName
            )
        )
    }

    /**
     * A null title gives "n/a | topic-box".
     */
    private fun getPageElementTitle(entity: CarouselEntity) = (entity.title ?: "n/a") + " | topic-box"

    /**
     * index is zero-based, so index 0 of 5 items gives "1-5 | topic-box".
     */
    private fun getPageElementCreative(index: Int, itemCount: Int) =
        "${index + 1}-$itemCount | topic-box"

    fun trackArticleClick(carouselEntity: CarouselEntity, item: TeaserEntity, index: Int) {
        val pageElementUrl = item.url
        val pageElementName = item.getPageElementName()
        val pageElementTitle = getPageElementTitle(carouselEntity)
        val pageElementCreative = getPageElementCreative(index, carouselEntity.items?.size ?: index)
        val elementId = channelName + "_" + (trackingIndex + index)
        val externalLink = item.isExternalLink()
        val pageElementCampaignName = item.getPageElementCampaignName()
        TealiumHelper.trackEvent(
            ElementClickEvent(
                pageElementName = pageElementName,
                pageElementType = pageElementTitle,
                pageElementPosition = elementId,
                targetUrl = pageElementUrl,
                isExternalLink = externalLink,
                pageElementCreative = pageElementCreative,
                pageElementCampaignName = pageElementCampaignName
            )
        )
    }

    fun onFocusPlusReadMoreButtonClick(carouselEntity: CarouselEntity) {
        val pageElementTitle = getPageElementTitle(carouselEntity)
        TealiumHelper.trackEvent(
            ElementClickEvent(
                pageElementType = pageElementTitle,
                targetUrl = focusPlusUrl,
                isExternalLink = true,
                pageElementAction = "mehr-click"
            )
        )
        // The URL is fetched again here, apart from the focusPlusUrl read for the tracking event
        // above.
        viewModelScope.launch {
            focusPlusRepository.getUrl().let { url ->
                _uiEvent.send(TopicBoxUiEvent.NavigateToFocusPlusLandingPage(url))
            }
        }
    }

    fun onImageBannerClick(carouselEntity: CarouselEntity, isFocusPlus: Boolean) {
        // If the chosen URL is null, no navigation event is sent.
        val url = if (isFocusPlus) focusPlusUrl else carouselEntity.targetUrl
        url?.let { incomingUrl ->
            viewModelScope.launch {
                // isFocusPlus picks both the URL source and which navigation event the UI
                // receives.
                if (isFocusPlus) {
                    _uiEvent.send(TopicBoxUiEvent.NavigateToFocusPlusLandingPage(incomingUrl))
                } else {
                    _uiEvent.send(TopicBoxUiEvent.NavigateToBoxImageDestination(incomingUrl))
                }
            }
        }
    }
}
