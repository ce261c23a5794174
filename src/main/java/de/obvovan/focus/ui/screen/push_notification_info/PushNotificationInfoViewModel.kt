/*
 * Exposes push notification settings from the repository as UI state: topics, sport live
 * attributes, a map from each environment to whether it is selected, the channel ID and the
 * subscription ID. Topics load in viewModelScope, and all other values are read synchronously
 * during construction. Selecting an environment stores it first, then rebuilds the map and rereads
 * the channel ID.
 */
package de.obvovan.focus.ui.screen.push_notification_info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvovan.focus.data.network.env.CleverPushNotificationEnv
import de.obvovan.focus.data.repo.PushNotificationRepository
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PushNotificationInfoViewModel(
    private val repository: PushNotificationRepository,
) : ViewModel() {
    /**
     * Starts empty, so collectors see an empty list until the coroutine in init stores the
     * repository's topics.
     */
    private val _pushTopicsFlow: MutableStateFlow<List<TopicUiModel>> = MutableStateFlow(emptyList())
    val pushTopicsFlow: StateFlow<List<TopicUiModel>> = _pushTopicsFlow.asStateFlow()

    private val _sportAttributesFlow: MutableStateFlow<List<String>> = MutableStateFlow(repository.getSportLiveAttributes())
    val sportAttributesFlow: StateFlow<List<String>> = _sportAttributesFlow.asStateFlow()

    private val _pushEnvListFlow: MutableStateFlow<Map<CleverPushNotificationEnv, Boolean>> = MutableStateFlow(repository.getEnvironments())
    val pushEnvListFlow: StateFlow<Map<CleverPushNotificationEnv, Boolean>> = _pushEnvListFlow.asStateFlow()

    /**
     * Uses Compose state instead of a flow, and is public as MutableState, so callers can assign
     * it as well as read it.
     */
    val channelIdText: MutableState<String> =
        mutableStateOf(repository.getChannelIdByEnvironment())

    val subscriptionIdText: MutableState<String?> =
        mutableStateOf(repository.getSubscriptionId())

    init {
        viewModelScope.launch {
            _pushTopicsFlow.update {
                repository.getTopicList()
            }
        }

        _sportAttributesFlow.update {
            repository.getSportLiveAttributes()
        }
    }

    fun onEnvironmentSelected(env: CleverPushNotificationEnv) {
        repository.setEnvironment(env)
        // Exactly one entry becomes true when env is a key. For example, {A=true, B=false} with
        // env B becomes {A=false, B=true}. An env that is not a key leaves every value false and
        // adds no entry.
        _pushEnvListFlow.value = pushEnvListFlow.value.mapValues { entry ->
            entry.key == env
        }
        // Read only after setEnvironment, so the value reflects the newly stored environment.
        channelIdText.value = repository.getChannelIdByEnvironment()
    }
}
