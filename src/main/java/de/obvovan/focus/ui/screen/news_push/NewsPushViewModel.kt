/*
 * Backs a screen where the user picks news push topics: it loads the topics from
 * PushNotificationManager, keeps the editable selection in a StateFlow, and sends one-off screen
 * events such as alerts, dismissal and loading states through a channel. The screen should call
 * init first, since every selection method works on the list that init publishes. Taps then change
 * the list copy by copy, and saving goes through manageSaveButtonOperations, which either asks for
 * notification permission or calls saveSelectedTopics, which subscribes and then dismisses or
 * shows an alert.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.focus.R
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.domain.model.TopicModel
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.screen.news_push.model.NewsPushUiEvent
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewsPushViewModel(
    private val sharedPrefsManager: SharedPrefsManager,
    val pushNotificationManager: PushNotificationManager
) : ViewModel() {

    /**
     * Holds the topics with their current selected state; until init loads them it is an empty
     * list.
     */
    private val _availableTopicsFlow = MutableStateFlow<List<TopicUiModel>>(emptyList())
    val availableTopicsFlow: StateFlow<List<TopicUiModel>> = _availableTopicsFlow.asStateFlow()

    /**
     * This is a rendezvous channel, so each send suspends until a collector takes the event, and
     * receiveAsFlow gives each event to only one collector.
     */
    private val _uiEvent = Channel<NewsPushUiEvent>()
    val uiEvent: Flow<NewsPushUiEvent> = _uiEvent.receiveAsFlow()


    fun init(
        isOnboarding: Boolean,
        permissionState: PermissionState
    ) {
        viewModelScope.launch {
            showShimmer(true)
            val availableTopics = getAvailableTopicsWithRetry()

            // Onboarding with no topics just closes the screen, a non-empty result is shown, and
            // an empty result outside onboarding shows the error alert.
            if (isOnboarding && availableTopics.isEmpty()) {
                _uiEvent.send(NewsPushUiEvent.OnDismiss)
            } else if (availableTopics.isNotEmpty()) {
                _availableTopicsFlow.update { availableTopics }

                // Default-enabled topics are pre-selected only when notification permission has
                // never been requested.
                if (permissionState is PermissionState.NeverRequested) {
                    addTopicsDefaultEnabled()
                }
            } else {
                _uiEvent.send(
                    NewsPushUiEvent.OnShowAlert(
                        title = R.string.news_push_screen_alert_dialog_error_title,
                        text = R.string.news_push_screen_alert_dialog_error_text,
                        buttonText = R.string.news_push_screen_alert_dialog_button_text
                    )
                )
            }

            showShimmer(false)
        }
    }

    /**
     * Re-initialises the manager at most once; each topic that comes back is marked subscribed or
     * not from the manager's current subscriptions.
     */
    private suspend fun getAvailableTopicsWithRetry(): List<TopicUiModel> {
        var availableTopics = pushNotificationManager.getAvailableTopics()
        // Re-initialise the push manager once and try again if nothing came back
        if (availableTopics.isEmpty()) {
            pushNotificationManager.init()
            availableTopics = pushNotificationManager.getAvailableTopics()
        }

        return availableTopics.map { availableTopicsItem ->
            availableTopicsItem.toUiModel(
                subscribed = pushNotificationManager.hasSubscriptionToTopic(availableTopicsItem.id)
            )
        }
    }

    private fun showShimmer(isShimmer: Boolean) {
        // The event is sent from its own coroutine, so the caller goes on without waiting for a
        // collector.
        viewModelScope.launch {
            _uiEvent.send(NewsPushUiEvent.ShimmerState(isLoading = isShimmer))
        }
    }

    private fun showSpinner(isSpinner: Boolean) {
        viewModelScope.launch {
            _uiEvent.send(NewsPushUiEvent.LoadingButtonState(isLoading = isSpinner))
        }
    }

    fun selectAllTopics() {
        _availableTopicsFlow.update { topics ->
            topics.map { topic ->
                topic.copy(isSubscribed = true)
            }
        }
    }

    fun unSelectAllTopics() {
        _availableTopicsFlow.update { topics ->
            topics.map {
                it.copy(isSubscribed = false)
            }
        }
    }

    /**
     * Also returns true for an empty list, since none finds no match.
     */
    fun noTopicSelected(): Boolean {
        return _availableTopicsFlow.value.none { it.isSubscribed }
    }

    /**
     * Sets only default-enabled topics to subscribed; the others keep their current state and are
     * not cleared.
     */
    private fun addTopicsDefaultEnabled() {
        _availableTopicsFlow.update { topics ->
            topics.map { topic ->
                if (!topic.defaultEnabled) {
                    topic
                } else {
                    topic.copy(isSubscribed = true)
                }
            }
        }
    }

    fun onLongPressTopicClick(description: String?) {
        viewModelScope.launch {
            // A null description sends no event.
            description?.let {
                _uiEvent.send(NewsPushUiEvent.OnShowTopicDescription(descriptionText = it))
            }
        }
    }

    fun onTopicClick(topicId: String) {
        // Flips only the topics whose id matches; an unknown id leaves the list unchanged.
        _availableTopicsFlow.update { topics ->
            topics.map { topic ->
                if (topic.id != topicId) {
                    topic
                } else {
                    topic.copy(isSubscribed = !topic.isSubscribed)
                }
            }
        }
    }

    fun manageSaveButtonOperations(permissionState: PermissionState) {
        // The selection is read before the coroutine starts, so a later tap does not change which
        // branch is taken.
        val selectedTopics = _availableTopicsFlow.value.filter { it.isSubscribed }

        viewModelScope.launch {
            when (permissionState) {
                // For example, two selected topics with permission never requested send a
                // permission request instead of saving, while an empty selection saves right away
                // in every state.
                PermissionState.NeverRequested, PermissionState.ShouldShowRationale -> {
                    if (selectedTopics.isEmpty()) {
                        saveSelectedTopics()
                    } else {
                        _uiEvent.send(NewsPushUiEvent.OnRequestNotificationPermission)
                    }
                }

                is PermissionState.Denied -> {
                    if (selectedTopics.isEmpty()) {
                        saveSelectedTopics()
                    } else {
                        _uiEvent.send(NewsPushUiEvent.OnGoToNotificationSettings)
                    }
                }

                else -> {
                    saveSelectedTopics()
                }
            }
        }
    }

    fun saveSelectedTopics() {
        // The click is tracked before the coroutine starts, so it is recorded even if the
        // subscribe call later fails.
        trackSaveButton()

        viewModelScope.launch {
            showSpinner(true)

            // The selection is read when the coroutine runs, so it includes any changes made after
            // the call.
            val selectedTopics = mapUiListToTopicList(
                uiModels = _availableTopicsFlow.value.filter { it.isSubscribed }
            )
            // Whatever subscribeToTopics returns decides the outcome: true dismisses the screen
            // and false shows the error alert.
            val success = pushNotificationManager.subscribeToTopics(selectedTopics)

            showSpinner(false)

            if (success.not()) {
                _uiEvent.send(
                    NewsPushUiEvent.OnShowAlert(
                        title = R.string.news_push_screen_alert_dialog_error_title,
                        text = R.string.news_push_screen_alert_dialog_error_text,
                        buttonText = R.string.news_push_screen_alert_dialog_button_text
                    )
                )
            } else {
                _uiEvent.send(NewsPushUiEvent.OnDismiss)
            }
        }
    }

    private fun trackSaveButton() {
        TealiumHelper.trackEvent(
            ElementClickEvent(
                "confirm_news_push",
                "button",
                null,
                null,
                false
            )
        )
    }

    fun allTopicsSelected(): Boolean {
        // Returns true for an empty list, since all has nothing to fail on.
        return _availableTopicsFlow.value.all {
            it.isSubscribed
        }
    }

    // Topics without an id are skipped
    private fun mapUiListToTopicList(uiModels: List<TopicUiModel>): List<TopicModel> {
        return uiModels
            .filter { it.id.isNotEmpty() }
            .map { TopicModel(it.id, it.externalId, it.name) }
    }
}
