/*
 * One-off actions the sport widget can request: two alerts and opening settings.
 */
package de.obvovan.focus.ui.widget.sport.model

sealed class SportWidgetUiEvent {
    data object ShowRemovalAlert : SportWidgetUiEvent()
    data object ShowFeedbackAlert : SportWidgetUiEvent()

    data object NavigateToSettings : SportWidgetUiEvent()
}
