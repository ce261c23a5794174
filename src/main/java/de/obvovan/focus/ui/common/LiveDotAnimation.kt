/*
 * Draws a dot that pulses endlessly in the theme's red, fading between full colour and 30 percent
 * alpha. Its size comes from the space its parent gives it, clipped to a circle.
 */
package de.obvovan.focus.ui.common

import androidx.compose.animation.Animatable
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.theme.focusRed
import de.obvovan.focus.ui.theme.focusRedDark

@Composable
fun LiveDotAnimation() {
    val focusColor = if (AppThemeProvider.isAppInDarkMode()) focusRedDark else focusRed
    // This is remembered without keys, so the start colour stays the one from the first
    // composition even if the theme's red changes later.
    val primary = remember {
        Animatable(focusColor)
    }
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Each 700 ms tween plays forward and then in reverse, so one full fade out and back takes
    // 1400 ms.
    val color by infiniteTransition.animateColor(
        initialValue = primary.value,
        targetValue = focusColor.copy(alpha = 0.3f),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(color)
    )
}
