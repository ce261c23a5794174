/*
 * Declares access to push settings: setting an environment, listing environments with flags, a
 * channel id, a nullable subscription id, a suspending topic list and sport live attributes.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.data.network.env.CleverPushNotificationEnv
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

interface PushNotificationRepository {
    fun setEnvironment(environment: CleverPushNotificationEnv)
    fun getEnvironments(): Map<CleverPushNotificationEnv, Boolean>
    fun getChannelIdByEnvironment(): String
    fun getSubscriptionId(): String?
    suspend fun getTopicList(): List<TopicUiModel>
    fun getSportLiveAttributes(): List<String>
}
