/*
 * Describes a news push topic with an optional description and icon, plus flags marking main and
 * default-enabled topics. It maps to the news push screen's UI model.
 */
package de.obvovan.focus.domain.model

import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

data class TopicModel(
    val id: String,
    val externalId: String?,
    val name: String,
    val description: String? = null,
    val iconUrl: String? = null,
    val mainTopic: Boolean = false,
    val defaultEnabled: Boolean = false
) {

    /**
     * Subscription state is not stored on the topic: the caller passes it in, so the same topic
     * can yield subscribed or unsubscribed UI models.
     */
    fun toUiModel(subscribed: Boolean): TopicUiModel {
        return TopicUiModel(
            id = id,
            externalId = externalId,
            name = name,
            description = description,
            iconUrl = iconUrl,
            isSubscribed = subscribed,
            defaultEnabled = defaultEnabled,
            mainTopic = mainTopic
        )
    }
}
