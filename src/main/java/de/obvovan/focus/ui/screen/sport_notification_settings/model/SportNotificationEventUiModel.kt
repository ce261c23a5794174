/*
 * Pairs a notification event type with its checked state and the callback its toggle invokes.
 */
package de.obvovan.focus.ui.screen.sport_notification_settings.model

import de.obvovan.focus.domain.model.SportNotificationEventType

data class SportNotificationEventUiModel(
    val type: SportNotificationEventType,
    val selected: Boolean,
    val onCheckedChange: (Boolean) -> Unit
)
