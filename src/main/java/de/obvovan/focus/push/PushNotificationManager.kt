package de.obvovan.focus.push

import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.domain.model.TopicModel
import de.obvovan.focus.push.football.notification.FootballNotification

/**
 * The app's push facade: the push channel, its news topics and the SportLive (goal alarm) topic with
 * its team, match and event type categories. AppModule binds it to [CleverPushMigrationManager].
 */
interface PushNotificationManager {

    fun init()

    fun checkIfNotificationsAreActive(): Boolean

    suspend fun getAvailableTopics(): List<TopicModel>

    suspend fun getSportLiveTopics(): List<TopicModel>

    fun hasSubscriptionToTopic(id: String): Boolean

    suspend fun hasSubscriptionToTopicByExternalId(externalId: String): Boolean

    /**
     * Subscribes to the channel and sets exactly the given topics (plus the SportLive topics held).
     * False when either step fails.
     */
    suspend fun subscribeToTopics(topicModels: List<TopicModel>): Boolean

    suspend fun subscribeToTopicAsync(externalId: String)

    fun subscribeToTopic(externalId: String)

    suspend fun unsubscribeToTopic(externalId: String)

    fun getSportLiveAttributes(): List<String>

    suspend fun isSubscribedToSportLiveTopic(): Boolean

    suspend fun changeSubscriptionToSportLiveTopic(isSubscribed: Boolean): Boolean

    suspend fun subscribeSportNotificationTeam(teamId: String, isSubscribed: Boolean)

    suspend fun subscribeSportNotificationMatch(matchId: String, isSubscribed: Boolean)

    suspend fun subscribeSportNotificationEventType(eventType: SportNotificationEventType, isSubscribed: Boolean)

    fun isSubscribedToSportNotificationMatch(matchId: String): Boolean

    fun shouldBeDisplayed(footballNotification: FootballNotification): Boolean
}
