/*
 * Draws a single text whose look is set entirely by the caller, since every parameter is required.
 * The colour fills a Box around the padded text.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

/**
 * A text on a coloured box, such as the overhead of the exceptional event.
 */
@Composable
fun HighlightedText(
    modifier: Modifier,
    textModifier: Modifier,
    text: String,
    style: TextStyle,
    textColor: Color,
    maxLines: Int,
    overflow: TextOverflow,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    backgroundColor: Color,
) {
    // The background is chained after the caller's modifier, so any padding in that modifier stays
    // outside the colour.
    Box(modifier = modifier.background(backgroundColor)) {
        // The padding sits on the text itself: with a horizontalPadding of 4.dp, the colour shows
        // 4 dp to the left and right of the glyphs.
        Text(
            text = text,
            style = style,
            color = textColor,
            maxLines = maxLines,
            overflow = overflow,
            modifier = textModifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
        )
    }
}
