/*
 * Hands a football game-event setting value and its mapped topic name to the inherited
 * TopicSubscriber subscribe and unsubscribe calls.
 */
package de.obvovan.focus.push.topic

object FootballSettingsTopicSubscriber : TopicSubscriber() {
    fun subscribeTo(gameEventSettings: String) {
        subscribeToTopic(gameEventSettings, FootballPushTopicMapper.getFootballPushGameEventTopic(gameEventSettings))
    }

    fun unsubscribeFrom(gameEventSettings: String) {
        unsubscribeFromTopic(gameEventSettings, FootballPushTopicMapper.getFootballPushGameEventTopic(gameEventSettings))
    }
}
