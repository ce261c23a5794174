/*
 * Backs a breaking-news widget by tracking whether the device is subscribed to the "BREAKING_NEWS"
 * push topic, running the subscribe flow according to notification permission state, and reporting
 * item views and clicks to Tealium. The subscription flag is read from the push manager when the
 * view model is created, and again after each subscribe. One-shot UI events such as permission
 * requests and article opens go to the view through a channel. The channel name stored by
 * onViewShowed is built into every tracking position, so it should be set before items are
 * tracked.
 */
package de.obvovan.focus.ui.widget.breaking_news

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.domain.manager.PermissionStateManager
import de.obvovan.focus.domain.model.NewsPushEvent
import de.obvovan.focus.domain.model.NewsPushEventDispatcher
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.domain.model.VideoType
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.tracking.tealium.getPageElementCampaignName
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsModel
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsUiEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BreakingNewsViewModel(
    private val pushNotificationManager: PushNotificationManager,
    newsPushEventDispatcher: NewsPushEventDispatcher,
    private val permissionStateManager: PermissionStateManager,
) : ViewModel() {
    /**
     * Created with the default rendezvous capacity, so each send suspends until the view collects
     * it; receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent: Channel<BreakingNewsUiEvent> = Channel()
    val uiEvent: Flow<BreakingNewsUiEvent> = _uiEvent.receiveAsFlow()

    private val _isBreakingNewsSubscribed = MutableStateFlow(false)
    val isBreakingNewsSubscribed: StateFlow<Boolean> = _isBreakingNewsSubscribed

    /**
     * The flag reads false until this first query finishes.
     */
    init {
        viewModelScope.launch {
            _isBreakingNewsSubscribed.update {
                pushNotificationManager.hasSubscriptionToTopicByExternalId(
                    "BREAKING_NEWS",
                )
            }
        }
    }

    val newsPushEvent: Flow<NewsPushEvent> = newsPushEventDispatcher.channel.receiveAsFlow()
    /**
     * Stored by onViewShowed and built into tracking positions; for example, "home" gives
     * "home_static_breaking-news".
     */
    private var channelName = ""

    fun onViewShowed(channelName: String) {
        this.channelName = channelName
    }

    fun checkBreakingNewsSubscription() {
        viewModelScope.launch {
            _isBreakingNewsSubscribed.update {
                pushNotificationManager.hasSubscriptionToTopicByExternalId(
                    "BREAKING_NEWS",
                )
            }
        }
    }

    /**
     * A null activity does nothing. A rationale or never-requested state asks the view to request
     * permission, a denied state opens the system settings, and a granted state subscribes right
     * away.
     */
    fun subscribeToBreakingNews(activity: Activity?) {
        viewModelScope.launch {
            activity?.let {
                when (permissionStateManager.getNotificationState(activity)) {
                    is PermissionState.ShouldShowRationale, is PermissionState.NeverRequested -> {
                        _uiEvent.send(BreakingNewsUiEvent.OnRequestNotificationPermission)
                    }

                    is PermissionState.Denied -> permissionStateManager.goToNotificationSettings()
                    PermissionState.Granted -> subscribeToTopicAndUpdateState()
                }
            }
        }
    }

    /**
     * The refresh below starts its own coroutine and is not awaited, so OnBreakingNewsSubscribed
     * can reach the view before isBreakingNewsSubscribed changes.
     */
    internal fun subscribeToTopicAndUpdateState() {
        viewModelScope.launch {
            pushNotificationManager.subscribeToTopicAsync("BREAKING_NEWS")
            checkBreakingNewsSubscription()
            _uiEvent.send(BreakingNewsUiEvent.OnBreakingNewsSubscribed)
        }
    }

    /**
     * Leaves isBreakingNewsSubscribed unchanged; it is only refreshed by
     * checkBreakingNewsSubscription or by a later subscribe.
     */
    fun unsubscribeFromBreakingNews() {
        viewModelScope.launch {
            pushNotificationManager.unsubscribeToTopic("BREAKING_NEWS")
        }
    }

    fun onBreakingNewsItemDisplayed(item: BreakingNewsModel) {
        TealiumHelper.trackEvent(
            event =
                ElementViewEvent(
                    elementName = "breaking-news",
                    elementPosition = "${channelName}_static_breaking-news",
                    targetUrl = item.url,
                ),
        )
    }

    /**
     * A null url is sent as an empty string, and the flag is true only for SPOTTED videos. The
     * click is tracked at once, while the open event waits in a coroutine until the view receives
     * it.
     */
    fun onBreakingNewsItemClicked(item: BreakingNewsModel) {
        viewModelScope.launch {
            _uiEvent.send(
                BreakingNewsUiEvent.OpenArticle(item.url ?: "", item.videoType == VideoType.SPOTTED),
            )
        }
        TealiumHelper.trackEvent(
            event =
                ElementClickEvent(
                    pageElementName = "breaking-news",
                    pageElementPosition = "${channelName}_static_breaking-news",
                    targetUrl = item.url,
                    isExternalLink = false,
                    pageElementCampaignName = item.getPageElementCampaignName(),
                ),
        )
    }
}
