/*
 * Hands a match id and its "football_push_ticker_event_id_" topic to the inherited TopicSubscriber
 * subscribe and unsubscribe calls.
 */
package de.obvovan.focus.push.topic

object FootballTickerEventTopicSubscriber : TopicSubscriber() {

    fun subscribeTo(matchId: String) {
        subscribeToTopic(matchId, FootballPushTopicMapper.getFootballPushTickerEventIdTopic(matchId))
    }

    /**
     * Both methods map through the same ticker topic, so this takes the match id that subscribeTo
     * received, despite the parameter name.
     */
    fun unsubscribeFrom(teamId: String) {
        unsubscribeFromTopic(teamId, FootballPushTopicMapper.getFootballPushTickerEventIdTopic(teamId))
    }
}
