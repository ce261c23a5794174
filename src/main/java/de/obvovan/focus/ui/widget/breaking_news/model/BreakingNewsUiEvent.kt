/*
 * Closed set of breaking-news UI events, so an exhaustive when over them needs no else branch.
 */
package de.obvovan.focus.ui.widget.breaking_news.model

sealed class BreakingNewsUiEvent {
    data object OnRequestNotificationPermission : BreakingNewsUiEvent()
    /**
     * Carries the article address plus a flag for starting its video automatically.
     */
    data class OpenArticle(val articleUrl: String, val videoAutoPlay: Boolean) : BreakingNewsUiEvent()
    data object OnBreakingNewsSubscribed: BreakingNewsUiEvent()
}
