package de.obvovan.focus.push

import com.cleverpush.ChannelTopic
import com.cleverpush.listener.ChannelTopicsListener

import de.obvovan.focus.domain.model.TopicModel

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener that receives the list of SportLive topics from CleverPush
 * and resumes the continuation with the mapped results.
 */
internal class SportLiveTopicsListener(
    private val continuation: CancellableContinuation<List<TopicModel>>,
    private val list: MutableList<TopicModel>,
    private val manager: CleverPushMigrationManager,
) : ChannelTopicsListener {
    /**
     * Only topics whose customData marks topicType as SPORTLIVE are kept. Topics without
     * customData are dropped.
     */
    override fun ready(set: Set<ChannelTopic>?) {
        for (topic in set!!) {
            if (
                topic.customData != null && topic.customData["topicType"] == "SPORTLIVE"
            ) {
                list.add(manager.mapTopic(topic))
            }
        }
        // Resumes with the caller's own list instance, not a copy.
        continuation.resume(list)
    }
}
