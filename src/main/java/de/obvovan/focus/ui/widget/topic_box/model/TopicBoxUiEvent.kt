package de.obvovan.focus.ui.widget.topic_box.model

/**
 * Where a tap in the topic box leads: the paid-content landing page, or the page the box's
 * banner image links to.
 */
sealed class TopicBoxUiEvent {
    data class NavigateToFocusPlusLandingPage(val url: String) : TopicBoxUiEvent()
    data class NavigateToBoxImageDestination(val url: String) : TopicBoxUiEvent()
}
