/*
 * Closed set of events the news push screen reacts to: messages to show, loading flags, and
 * navigation or permission actions, each carrying only its own data.
 */
package de.obvovan.focus.ui.screen.news_push.model

sealed class NewsPushUiEvent {
    data class OnShowSnackbar(val textId: Int) : NewsPushUiEvent()
    data class OnShowTopicDescription(val descriptionText: String) : NewsPushUiEvent()
    data class OnShowAlert(val title: Int, val text: Int, val buttonText: Int) : NewsPushUiEvent()
    /**
     * The loading flag here and in LoadingButtonState is a separate event type, so a handler can
     * tell shimmer and button loading apart.
     */
    data class ShimmerState(val isLoading: Boolean) : NewsPushUiEvent()
    data class LoadingButtonState(val isLoading: Boolean) : NewsPushUiEvent()
    data object OnGoToNotificationSettings : NewsPushUiEvent()
    data object OnRequestNotificationPermission: NewsPushUiEvent()
    data object OnDismiss : NewsPushUiEvent()
}
