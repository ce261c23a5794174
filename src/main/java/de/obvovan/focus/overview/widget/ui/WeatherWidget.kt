/*
 * Renders the weather teaser as a rounded, elevated card whose background colour depends on the
 * time of day and whose body depends on the UI state. WeatherWidget reads the state on each
 * composition. It hands the success data and all four callbacks straight to WeatherWidgetContent,
 * while the loading and error views take no arguments. getCardBackground is a plain function call,
 * so the colour is only checked again when the card recomposes.
 */
package de.obvovan.focus.overview.widget.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import de.obvovan.focus.R
import de.obvovan.focus.overview.widget.data.WeatherWidgetUiState
import de.obvovan.focus.util.isDayTime
import de.obvovan.focus.util.isEveningTime
import de.obvovan.focus.util.isMorningTime
import de.obvovan.focus.util.isNightTime

@Composable
fun WeatherWidget(
    modifier: Modifier = Modifier,
    uiState: WeatherWidgetUiState,
    isTablet: Boolean,
    isLocationPermissionGranted: Boolean,
    onClick: (String) -> Unit,
    onShow: (String) -> Unit,
    onAlertClick: (String) -> Unit,
    onCurrentLocationWeatherClick: () -> Unit
) {
    Card(
        modifier = modifier.padding(2.dp),
        shape = RoundedCornerShape(dimensionResource(R.dimen.teaser_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(getCardBackground())
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(R.dimen.teaser_card_elevation)
        )
    ) {
        // Loading and Success are the only states matched by name, so any other
        // WeatherWidgetUiState type shows the error view unless a branch is added here.
        when (uiState) {
            is WeatherWidgetUiState.Loading -> {
                WeatherWidgetLoading()
            }

            is WeatherWidgetUiState.Success -> {
                WeatherWidgetContent(
                    weatherData = uiState.data,
                    isTablet,
                    isLocationPermissionGranted,
                    onClick,
                    onShow,
                    onAlertClick,
                    onCurrentLocationWeatherClick
                )
            }

            else -> {
                WeatherWidgetError()
            }
        }
    }
}

private fun getCardBackground(): Int {
    // The checks run in order and the first match wins: morning and day give the day colour,
    // evening and night give the night colour, and the day colour is the fallback when none of
    // them match.
    return when {
        isMorningTime() -> R.color.weather_widget_card_background_day
        isDayTime() -> R.color.weather_widget_card_background_day
        isEveningTime() -> R.color.weather_widget_card_background_night
        isNightTime() -> R.color.weather_widget_card_background_night
        else -> R.color.weather_widget_card_background_day
    }
}
