/*
 * One topic's display data and subscription flags; only id and name lack defaults, and the two var
 * flags take part in equals and hashCode.
 */
package de.obvovan.focus.ui.screen.news_push.model

data class TopicUiModel(
    val id: String,
    val externalId: String? = null,
    val name: String,
    val description: String? = null,
    val iconUrl: String? = null,
    var isSubscribed: Boolean = false,
    var defaultEnabled: Boolean = false,
    val mainTopic: Boolean = false
)
