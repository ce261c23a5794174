/*
 * Composable parts of the weather card: a spinner for the loading state, a row of forecast
 * columns, and a tappable alerts line. All of them draw in the theme's onPrimary colour, so they
 * expect a primary-coloured surface behind them. None holds state; the data and the alert click
 * handler come from the caller.
 */
package de.obvovan.focus.overview.widget.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.image.StaticImageUtils

/**
 * The card while the location and the weather load.
 */
@Composable
fun WeatherWidgetLoading() {
    // The minimum height of 120 dp keeps the card from shrinking to the spinner's size while
    // loading.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 120.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.onPrimary)
    }
}

/**
 * The forecast's parts of the day in a row: name, weather icon, temperature. The icon is the
 * static image of the forecast's icon code. Nothing without a forecast.
 */
@Composable
fun CurrentWeatherForecast(
    modifier: Modifier = Modifier,
    currentForecastData: CurrentForecastModel?,
    isCompact: Boolean,
) {
    // A null model and a model without forecasts both give an empty list, so the row is drawn but
    // holds no columns.
    val forecasts = currentForecastData?.forecasts.orEmpty()
    Row(
        modifier = modifier.padding(vertical = 8.dp),
        horizontalArrangement = if (isCompact) Arrangement.SpaceEvenly else Arrangement.SpaceBetween,
    ) {
        forecasts.forEach { forecast ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = forecast.timeOfDay,
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The icon URL is the static image path followed by the icon code, e.g. code 32
                // gives the path plus "ic_weather_channel_32.png". The loading, success and error
                // slots decide what shows while the file loads or if it fails.
                SubcomposeAsyncImage(
                    model = "${StaticImageUtils.path}ic_weather_channel_${forecast.iconCode}.png",
                    contentDescription = null,
                    loading = loadingIndicatorFirst,
                    success = successImage,
                    error = errorImage,
                )
                Text(
                    text = forecast.temperature,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * The weather warnings for the location; a tap opens the local alerts page.
 */
@Composable
fun CurrentWeatherForecastAlerts(
    modifier: Modifier = Modifier,
    alertsHeadlinesSummary: String,
    localAlertsUrl: String,
    onAlertClick: (String) -> Unit,
) {
    // clickable comes before padding, so the padded area around the text is part of the tap
    // target. The URL handed to onAlertClick is the parameter given here, not anything taken from
    // the text.
    Text(
        text = alertsHeadlinesSummary,
        modifier = modifier
            .clickable { onAlertClick(localAlertsUrl) }
            .padding(vertical = 4.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodySmall,
    )
}
