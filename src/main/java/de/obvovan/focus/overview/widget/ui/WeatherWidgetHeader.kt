/*
 * Renders the top part of a weather widget: the current temperature, a greeting string, the
 * location name and an optional tappable location icon. WeatherWidgetHeader reads the screen
 * configuration and hands the same data, flag and callback to one of two layouts. The two layouts
 * differ only in how they arrange these pieces and in the temperature size. A missing or blank
 * temperature or location name shows as "-". The only input handled is a tap on the icon, which
 * calls onCurrentLocationWeatherClick.
 */
package de.obvovan.focus.overview.widget.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.focus.R
import de.obvovan.focus.overview.widget.data.WeatherData
import de.obvovan.focus.ui.common.nonScaledSp
import de.obvovan.focus.util.welcomeUserMessage

@Composable
internal fun WeatherWidgetHeader(
    modifier: Modifier = Modifier,
    weatherData: WeatherData,
    isTablet: Boolean,
    hideLocationIcon: Boolean,
    onCurrentLocationWeatherClick: () -> Unit,
) {
    // The stacked view is used only when isTablet is true and smallestScreenWidthDp is in
    // 600..719. For example, a tablet at 600 or 719 gets the stacked view, a tablet at 720 gets
    // the row view, and a non-tablet at 650 also gets the row view.
    val configuration = LocalConfiguration.current
    // 7-inch tablets get the stacked layout
    if (isTablet && configuration.smallestScreenWidthDp >= 600 && configuration.smallestScreenWidthDp < 720) {
        WeatherWidgetHeader7InchView(
            modifier = modifier,
            weatherData = weatherData,
            hideLocationIcon = hideLocationIcon,
            onCurrentLocationWeatherClick = onCurrentLocationWeatherClick
        )
    } else {
        WeatherWidgetHeaderView(
            modifier = modifier,
            weatherData = weatherData,
            hideLocationIcon = hideLocationIcon,
            onCurrentLocationWeatherClick = onCurrentLocationWeatherClick
        )
    }
}

/**
 * The temperature (28sp) and the icon share the first row. The greeting and the location name are
 * stacked beneath them, all left-aligned.
 */
@Composable
internal fun WeatherWidgetHeader7InchView(
    modifier: Modifier = Modifier,
    weatherData: WeatherData,
    hideLocationIcon: Boolean,
    onCurrentLocationWeatherClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the temperature take all the row width the icon leaves free, so the
            // icon sits at the right end. The fallback gives "-" when currentWeatherData or
            // temperature is null, or when the temperature is empty or only whitespace.
            Text(
                modifier = Modifier.weight(weight = 1f),
                text = weatherData.currentWeatherData?.temperature?.takeIf { it.isNotBlank() } ?: "-",
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 28.sp
                ),
                textAlign = TextAlign.Start,
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
            )
            // When the icon is hidden, the first row holds only the temperature. The text below is
            // not shifted, because it sits in its own column.
            if (!hideLocationIcon) {
                Icon(
                    painter = painterResource(R.drawable.ic_location_white_24dp),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onCurrentLocationWeatherClick),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = welcomeUserMessage),
                style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp.nonScaledSp),
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Start,
            )

            // The location name comes from currentForecastData, not from currentWeatherData.
            // Either source can be null on its own, so the temperature may show while the location
            // shows "-", or the other way round.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = weatherData.currentForecastData?.locationName?.takeIf { it.isNotBlank() } ?: "-",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}

/**
 * Lays everything out in one row: a 40sp temperature on the left, the greeting and location column
 * in the middle, and the optional icon at the end.
 */
@Composable
internal fun WeatherWidgetHeaderView(
    modifier: Modifier = Modifier,
    weatherData: WeatherData,
    hideLocationIcon: Boolean,
    onCurrentLocationWeatherClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = weatherData.currentWeatherData?.temperature?.takeIf { it.isNotBlank() } ?: "-",
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 40.sp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
        )

        // weight(1f) lets the text column fill the space between the temperature and the icon,
        // which pins the icon to the right edge. The 16dp horizontal padding keeps the text off
        // both neighbours.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = welcomeUserMessage),
                style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp.nonScaledSp),
                color = MaterialTheme.colorScheme.onPrimary
            )

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = weatherData.currentForecastData?.locationName?.takeIf { it.isNotBlank() } ?: "-",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
        // If the icon is hidden, the weighted column runs to the end of the row.
        if (!hideLocationIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_location_white_24dp),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onCurrentLocationWeatherClick),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}
