/*
 * Shows one centered, pill-shaped button whose label puts a news count into a localized string,
 * and passes each click to the caller's callback without keeping any state of its own.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R

@Composable
fun ArticlesCountButton(
    modifier: Modifier = Modifier,
    newsCounter: Int,
    buttonClick: () -> Unit
) {
    // The caller's modifier is applied only to this Row, so size and placement from outside affect
    // the wrapper, while the button's height comes from a dimension resource.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = { buttonClick() },
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.home_chip_filter_activate_all_button_size)),
            shape = RoundedCornerShape(percent = 50),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.focus_blue)),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp
            )
        ) {
            // String.format uses the default locale and fills the resource template with
            // newsCounter, so if the template holds %d, a count of 12 shows as 12.
            Text(
                text = String.format(
                    stringResource(
                        id = R.string.home_chip_filter_news_count_button
                    ), newsCounter
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.chip_filter_activate_all_button_text)
            )
        }
    }
}
