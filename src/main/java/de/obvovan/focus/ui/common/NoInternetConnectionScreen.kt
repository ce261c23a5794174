/*
 * Full-screen composable that shows a centred message above a red, rounded retry button, both
 * drawn on the theme's background colour. It holds no state of its own. Each tap on the button
 * goes straight to the caller's onRetryClicked, so the caller decides what to reload and when to
 * stop showing this screen.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R
import de.obvovan.focus.ui.theme.focusRed

/**
 * Both sizes are in dp, so the corner radius and the margin around the button scale with screen
 * density.
 */
private val noConnectionButtonRoundedCornerShape = 12.dp
private val noConnectionButtonPadding = 12.dp

@Composable
fun NoInternetConnectionScreen(onRetryClicked: () -> Unit) {
    // Centre arrangement plus centre alignment places the message and button in the middle of the
    // screen, with the message stacked above the button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.web_article_no_connection_text),
            fontWeight = FontWeight.Normal,
        )
        // The padding is outside the button, so it keeps 12 dp between the button and the message.
        // The content is set to white on focusRed here and does not come from the theme's button
        // colours.
        Button(
            onClick = onRetryClicked,
            modifier = Modifier.padding(noConnectionButtonPadding),
            shape = RoundedCornerShape(noConnectionButtonRoundedCornerShape),
            colors = ButtonDefaults.buttonColors(
                containerColor = focusRed,
                contentColor = Color.White,
            )
        ) {
            Text(text = stringResource(R.string.web_article_no_connection_retry_text), fontWeight = FontWeight.Normal)
        }
    }
}
