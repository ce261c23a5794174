/*
 * Draws a dimming overlay that fades from transparent to semitransparentBlack across its upper
 * half and then stays at that solid shade below. A Column stacks the two boxes from top to bottom,
 * and the caller's modifier sets the overlay's size, so the split follows whatever height the
 * overlay gets.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import de.obvovan.focus.ui.theme.semitransparentBlack

@Composable
fun VerticalGradientOverlay(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gradient band takes half the available height, such as 200 dp of a 400 dp overlay. It
        // ends on the same colour as the solid band, so no edge shows where they meet.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, semitransparentBlack)
                    )
                )
        )
        // Solid band fills the height left under the gradient and keeps the lower part evenly
        // dimmed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = semitransparentBlack)
        )
    }
}
