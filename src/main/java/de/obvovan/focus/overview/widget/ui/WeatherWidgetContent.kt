/*
 * Renders a weather card as a full-size column with a header, the current forecast, an alerts
 * block that appears only when there are alerts, and a right-aligned credits line. Links passed to
 * the callbacks come from the forecast's exit links and fall back to a fixed default when the
 * forecast or link is null. onShow fires once when the card enters composition. onClick fires on
 * every tap on the padded column, and alert taps are routed through onAlertClick.
 */
package de.obvovan.focus.overview.widget.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.obvovan.focus.R
import de.obvovan.focus.overview.widget.data.WeatherData
import de.obvovan.focus.ui.common.nonScaledSp

@Composable
fun WeatherWidgetContent(
    weatherData: WeatherData,
    isCompact: Boolean,
    showLocation: Boolean,
    onClick: (String) -> Unit,
    onShow: (String) -> Unit,
    onAlertClick: (String) -> Unit,
    onCurrentLocationWeatherClick: () -> Unit,
) {
    // Used whenever currentForecastData, its exitLinks or todayUrl is null, both for onShow and
    // for the column's click.
    val defaultWeatherUrl = "https://www.weather.com/de-DE?par=PARTNER_ID_PLACEHOLDER"

    // Report the shown weather URL once on first composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the effect does not rerun when weatherData changes, and a later
        // forecast's link is never reported to onShow.
        val forecast = weatherData.currentForecastData
        val todayUrl = forecast?.exitLinks?.todayUrl ?: defaultWeatherUrl
        onShow(todayUrl)
    }

    // The click lambda reads weatherData when tapped, so it uses the data from the latest
    // composition. SpaceBetween pushes the first and last children to the top and bottom edges.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(
                onClick = {
                    val forecast = weatherData.currentForecastData
                    val todayUrl = forecast?.exitLinks?.todayUrl ?: defaultWeatherUrl
                    onClick(todayUrl)
                },
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        WeatherWidgetHeader(
            modifier = Modifier.fillMaxWidth(),
            weatherData = weatherData,
            isTablet = isCompact,
            hideLocationIcon = showLocation,
            onCurrentLocationWeatherClick = onCurrentLocationWeatherClick,
        )

        // Gets the forecast even when it is null, while the alerts block below is skipped entirely
        // in that case.
        CurrentWeatherForecast(
            modifier = Modifier.fillMaxWidth(),
            currentForecastData = weatherData.currentForecastData,
            isCompact = isCompact,
        )

        val forecast = weatherData.currentForecastData
        // A null forecast omits the alerts block. A blank summary such as "" or "   " keeps
        // AnimatedVisibility hidden, and switching between blank and non-blank animates the block
        // in or out.
        if (forecast != null) {
            AnimatedVisibility(visible = forecast.alertsHeadlinesSummary.isNotBlank()) {
                val alertsSummary = forecast.alertsHeadlinesSummary
                // Falls back to the same literal as defaultWeatherUrl when exitLinks or
                // localAlertsUrl is null.
                val alertsUrl =
                    forecast.exitLinks?.localAlertsUrl
                        ?: "https://www.weather.com/de-DE?par=PARTNER_ID_PLACEHOLDER"

                CurrentWeatherForecastAlerts(
                    modifier = Modifier.fillMaxWidth(),
                    alertsHeadlinesSummary = alertsSummary,
                    localAlertsUrl = alertsUrl,
                    onAlertClick = onAlertClick,
                )
            }
        }

        // Bottom Credits
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Read during composition, so the text follows the current resource configuration.
            val rawString = stringResource(R.string.weather_widget_credits)

            // Strips all whitespace (spaces, tabs, newlines) and uppercases the credits
            val formattedText = rawString.filter { !it.isWhitespace() }.uppercase()

            // A credits string such as "Data by X" is shown as "DATABYX", at 10sp passed through
            // nonScaledSp, in the theme's onPrimary colour.
            Text(
                text = formattedText,
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 10.sp.nonScaledSp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
