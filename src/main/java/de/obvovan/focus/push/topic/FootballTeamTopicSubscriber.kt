/*
 * Hands a team id and its "football_push_team_id_" topic to the inherited TopicSubscriber
 * subscribe and unsubscribe calls.
 */
package de.obvovan.focus.push.topic

object FootballTeamTopicSubscriber : TopicSubscriber() {

    fun subscribeTo(teamId: String) {
        subscribeToTopic(teamId, FootballPushTopicMapper.getFootballPushTeamIdTopic(teamId))
    }

    fun unsubscribeFrom(teamId: String) {
        unsubscribeFromTopic(teamId, FootballPushTopicMapper.getFootballPushTeamIdTopic(teamId))
    }
}
