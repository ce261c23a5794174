package de.obvovan.focus.overview.widget.data

/**
 * What the weather card shows: loading, the weather of the found location, or the error text.
 */
sealed interface WeatherWidgetUiState {
    data object Loading : WeatherWidgetUiState
    data object Error : WeatherWidgetUiState
    data class Success(val data: WeatherData) : WeatherWidgetUiState
}
