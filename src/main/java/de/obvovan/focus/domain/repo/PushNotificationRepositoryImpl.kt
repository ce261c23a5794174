/*
 * Serves the push-notification settings screen. Topics and their subscription flags come from the
 * push manager. The chosen CleverPush environment is stored in shared preferences and turned into
 * a channel id through remote config. It changes only through setEnvironment and falls back to
 * LIVE when unset.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.env.CleverPushNotificationEnv
import de.obvovan.focus.data.repo.PushNotificationRepository
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

class PushNotificationRepositoryImpl(
    private val pushNotificationManager: PushNotificationManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val sharedPrefsManager: SharedPrefsManager,
) : PushNotificationRepository {

    /**
     * Available topics come first and sport-live topics are appended after them. Each topic is
     * then checked for a subscription, so the result keeps that order, and duplicates between the
     * two lists are not merged.
     */
    override suspend fun getTopicList(): List<TopicUiModel> {
        val availableTopics = pushNotificationManager.getAvailableTopics()
        val allTopics = availableTopics.toMutableList()
        val sportLiveTopics = pushNotificationManager.getSportLiveTopics()
        allTopics.addAll(sportLiveTopics)

        return allTopics.map { topic ->
            val isSubscribed = pushNotificationManager.hasSubscriptionToTopic(topic.id)
            topic.toUiModel(isSubscribed)
        }
    }

    override fun getSportLiveAttributes() =
        pushNotificationManager.getSportLiveAttributes()


    /**
     * With no stored environment the LIVE key is used, so the production channel id is the
     * default. "N/A" when remote config has no channel id for it, as for the subscription id.
     */
    override fun getChannelIdByEnvironment() =
        remoteConfigManager.getCleverPushChannelIdByEnvironment(
            sharedPrefsManager.cleverPushNotificationEnv?.key ?: CleverPushNotificationEnv.LIVE.key
        ) ?: "N/A"


    override fun getSubscriptionId() = sharedPrefsManager.cleverPushSubscriptionId ?: "N/A"

    override fun getEnvironments(): Map<CleverPushNotificationEnv, Boolean> {
        val currentEnv = sharedPrefsManager.cleverPushNotificationEnv ?: CleverPushNotificationEnv.LIVE
        // Every enum entry gets a flag and exactly one is true; with nothing stored, only LIVE
        // maps to true.
        return CleverPushNotificationEnv.entries.associateWith { env -> currentEnv == env }
    }

    override fun setEnvironment(env: CleverPushNotificationEnv) {
        sharedPrefsManager.cleverPushNotificationEnv = env
    }
}
