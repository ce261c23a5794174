/*
 * Compose modifier extensions and unit helpers for UI: a click handler with no press feedback, two
 * endless animations (a sliding gradient shimmer and an alpha pulse), dp and pixel conversions
 * taken from the current density, and a one-shot callback for when a node first comes on screen.
 * The conversion and animation helpers read composition locals or remember state, so they must run
 * during composition.
 */
package de.obvovan.focus.ui.common

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun Modifier.rippleClickable(onClick: () -> Unit): Modifier {
    // A null indication means a press shows no ripple or highlight; only the click callback runs.
    return clickable(
        interactionSource = MutableInteractionSource(),
        indication = null
    ) {
        onClick()
    }
}

@Composable
fun Modifier.shimmerLoadingAnimation(
    color: Color = MaterialTheme.colorScheme.background,
    widthOfShadowBrush: Int = 500, angleOfAxisY: Float = 270f, durationMillis: Int = 1000
) =
    composed {
        // Five symmetric stops put the fully opaque colour at the centre of the brush, so a bright
        // band sits between two fainter edges.
        val shimmerColors = listOf(
            color.copy(alpha = 0.3f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 1.0f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 0.3f),
        )

        val transition = rememberInfiniteTransition(label = "")

        // With the defaults the target is 1000 + 500 + 1000 = 2500 px, reached in 1000 ms, then
        // the value restarts from 0 and the band jumps back.
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = (durationMillis + widthOfShadowBrush + 1000).toFloat(),
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis,
                    easing = FastOutLinearInEasing,
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "Shimmer loading animation",
        )

        // The start x trails the end x by widthOfShadowBrush, and the end y of angleOfAxisY tilts
        // the gradient; with the defaults it runs from (t - 500, 0) to (t, 270).
        background(
            brush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(translateAnimation.value - widthOfShadowBrush, 0f),
                end = Offset(translateAnimation.value, angleOfAxisY),
            )
        )
    }

@Composable
fun Dp.dpToPx() = with(LocalDensity.current) { toPx() }

@Composable
fun Int.fromPixelToDp() = with(LocalDensity.current) { toDp() }

// Text size that ignores the user's font scale setting
val TextUnit.nonScaledSp
    /**
     * Dividing by fontScale cancels the system scaling of sp: at scale 1.3, 16 becomes about
     * 12.3.sp, which is drawn at the size of 16 unscaled.
     */
    @Composable
    get() = (value / LocalDensity.current.fontScale).sp

@Composable
fun Modifier.fadeInOutAnimation(
    initialAlpha: Float = 0f,
    targetAlpha: Float = 1f,
    animationDuration: Int = 800
) = composed {
    val transition = rememberInfiniteTransition(label = "")

    // Reverse mode sends alpha from initialAlpha to targetAlpha and back again, each leg taking
    // animationDuration ms, so the node pulses without a jump.
    val alphaAnimation = transition.animateFloat(
        initialValue = initialAlpha,
        targetValue = targetAlpha,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration,
                easing = FastOutLinearInEasing,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "Fade animation",
    )

    alpha(alphaAnimation.value)
}

// Calls onVisible once, the first time the top edge lies within the screen height
fun Modifier.onAttachAndVisible(onVisible: () -> Unit) = composed {
    // The remembered flag outlives recomposition, so later layout passes do nothing once the
    // callback has fired.
    val isVisible = remember { mutableStateOf(false) }

    val density = LocalDensity.current
    val config = LocalConfiguration.current
    // Keying on density, config and onVisible rebuilds the lambda when any of them changes, but
    // the flag is not reset.
    val onFirstVisible = remember(density, config, onVisible) {
        { layoutCoordinates: LayoutCoordinates ->
            if (!isVisible.value) {
                val y = layoutCoordinates.boundsInWindow().top
                with(density) {
                    // Screen height in dp becomes pixels, so 800 dp at density 2.75 gives 2200 px.
                    // A negative top, meaning the node is above the window, does not count.
                    val screenHeightPx = config.screenHeightDp.dp.toPx()
                    if (y in 0F..screenHeightPx) {
                        isVisible.value = true
                        onVisible()
                    }
                }
            }
        }
    }
    onGloballyPositioned(onFirstVisible)
}
