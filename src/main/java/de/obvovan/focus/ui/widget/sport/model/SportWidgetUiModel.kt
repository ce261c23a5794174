/*
 * Sport widget display states: events to show, loading, or empty. The class is sealed, so a when
 * over it must cover all three.
 */
package de.obvovan.focus.ui.widget.sport.model

sealed class SportWidgetUiModel {
    data class SportLive(val events: List<SportEventUiModel>) : SportWidgetUiModel()
    data object Loading : SportWidgetUiModel()
    data object Empty : SportWidgetUiModel()
}
