/*
 * Draws an outlined button with a text label for the topic box. The caller provides the colours,
 * border colour, text and click handler, while the size and shape come from the constants here.
 * The label uses the theme's bodyMedium style in semibold.
 */
package de.obvovan.focus.ui.widget.topic_box.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

private val BUTTON_ROUND_CORNER = 12.dp
private val BUTTON_HEIGHT = 32.dp

@Composable
fun ReadMoreButton(
    buttonColors: ButtonColors,
    borderColor: Color,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 2dp padding comes before the height, so the 32dp applies inside it and the button takes
    // about 36dp in total. The caller's modifier goes first.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(2.dp)
            .height(BUTTON_HEIGHT),
        shape = RoundedCornerShape(BUTTON_ROUND_CORNER),
        colors = buttonColors,
        border = BorderStroke(1.dp, borderColor),
        contentPadding = PaddingValues(horizontal = BUTTON_HEIGHT)
    ) {
        Text(
            text = buttonText,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}
