/*
 * Navigation events from the sport widget; MatchDetailNavigation carries the match to open.
 */
package de.obvovan.focus.ui.widget.sport.model

sealed class SportWidgetNavigationEvent {
    data class MatchDetailNavigation(val sportEvent: SportEventUiModel) : SportWidgetNavigationEvent()
}
