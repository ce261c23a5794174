/*
 * Offers subscribe and unsubscribe entry points for news subscriptions; both return immediately.
 */
package de.obvovan.focus.push.topic

object NewsTopicSubscriber : TopicSubscriber() {

    fun subscribeTo(newsSubscription: String) {
    }

    fun unsubscribeFrom(newsSubscription: String) {
    }

}
