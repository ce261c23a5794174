/*
 * Models the events bottom sheet as either hidden or visible with its event rows and a dismiss
 * callback.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings.model

sealed class SportNotificationEventsBottomSheetUiModel {
    data object Hidden : SportNotificationEventsBottomSheetUiModel()
    data class Visible(
        val events: List<SportNotificationEventUiModel>,
        val onDismiss: () -> Unit
    ) : SportNotificationEventsBottomSheetUiModel()
}
