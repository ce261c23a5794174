/*
 * Draws the card body shown when no weather data is available: a header row, a centred error
 * message and a credits line, stacked top to bottom with equal spacers between them. It takes no
 * parameters and reads only string and dimension resources and the Material theme, so its output
 * never depends on weather data. All text uses the theme's onPrimary colour and sits on the card
 * whose background the caller sets.
 */
package de.obvovan.focus.overview.widget.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.focus.R
import de.obvovan.focus.ui.common.nonScaledSp
import de.obvovan.focus.util.welcomeUserMessage

@Composable
fun WeatherWidgetError() {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A dash takes the place of a temperature value and is shown at a fixed 40sp headline
            // size.
            Text(
                text = "-°",
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 40.sp)
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.spacing_double_default)))
            // welcomeUserMessage is used as a string resource id, and fillMaxWidth lets the
            // greeting fill the rest of the row after the dash and the spacer.
            Text(
                text = stringResource(welcomeUserMessage),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp.nonScaledSp)
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_double_default)))
        Text(
            text = stringResource(R.string.weather_widget_loading_error),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_double_default)))
        // Whitespace is removed before upper-casing, so a credits string such as "ab c" is shown
        // as "ABC", right-aligned at 10sp with medium weight.
        Text(
            text = stringResource(R.string.weather_widget_credits).filterNot { it.isWhitespace() }
                .uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 10.sp.nonScaledSp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
