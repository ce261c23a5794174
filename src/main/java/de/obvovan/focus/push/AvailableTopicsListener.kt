package de.obvovan.focus.push

import com.cleverpush.ChannelTopic
import com.cleverpush.listener.ChannelTopicsListener

import de.obvovan.focus.domain.model.TopicModel

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener that receives the list of available CleverPush topics (excluding SPORTLIVE)
 * and resumes the continuation with the mapped results.
 */
internal class AvailableTopicsListener(
    private val continuation: CancellableContinuation<List<TopicModel>>,
    private val list: MutableList<TopicModel>,
    private val manager: CleverPushMigrationManager,
) : ChannelTopicsListener {
    /**
     * Topics without customData are skipped, even though they are not SPORTLIVE. A null set throws
     * NullPointerException here.
     */
    override fun ready(set: Set<ChannelTopic>?) {
        for (topic in set!!) {
            if (topic.customData != null && topic.customData["topicType"] != "SPORTLIVE") {
                // Results are appended to the caller's list, so anything already in it is kept.
                list.add(manager.mapTopic(topic))
            }
        }
        continuation.resume(list)
    }
}
