/*
 * Shows a horizontally paged carousel of clickable, shaped cards that can auto-advance and show a
 * dot indicator. BaseCarouselWidget drives a PagerState that the caller owns. Each card is
 * measured through getHeightAndIfGreaterSetAsMax, which stores the tallest height seen so far in
 * shared state. Later compositions apply that height as a minimum, so the cards grow to match the
 * tallest one. PagerIndicator reads the same PagerState to pick the highlighted dot.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.obvovan.focus.R
import kotlinx.coroutines.delay

@Composable
fun BaseCarouselWidget(
    modifier: Modifier,
    pageCount: Int,
    pagerState: PagerState,
    horizontalPagerType: HorizontalPagerType,
    showIndicator: Boolean = false,
    autoScroll: Boolean = false,
    isEnabled: Boolean = false,
    autoScrollTimeMillis: Long = 5000,
    shape: Shape,
    color: Color,
    spacing: Float,
    onCardClickListener: () -> Unit,
    overlay: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // scrolls to the next page periodically as long as the user isn't dragging the pager
    if (autoScroll && pageCount > 1 && !pagerState.interactionSource.collectIsDraggedAsState().value) {
        // Keyed on Unit, so the loop starts once while the condition holds. When a drag begins,
        // the if leaves composition and the coroutine is cancelled. When the drag ends, the effect
        // restarts with a fresh delay.
        LaunchedEffect(Unit) {
            // Int.MAX_VALUE makes this an effectively endless loop. With the default value, it
            // waits 5000 ms and then animates one page past the current one.
            repeat(Int.MAX_VALUE) {
                delay(autoScrollTimeMillis)
                pagerState.animateScrollToPage((pagerState.currentPage + 1))
            }
        }
    }
    Box {
        when (horizontalPagerType) {
            is HorizontalPagerType.ExternalLayout -> {
                // pager items take the height of the tallest item measured so far,
                // see [Modifier.getHeightAndIfGreaterSetAsMax]
                val maxHeight = remember { mutableIntStateOf(0) }
                // Remembered without a key, so it keeps the modifier from the first composition.
                val carouselElementSize = remember { mutableStateOf(modifier) }

                HorizontalPager(
                    state = pagerState,
                    modifier = modifier,
                ) { _ ->
                    val density = LocalDensity.current
                    // maxHeight is zero until a card has been measured, so no minimum applies at
                    // first. Once a card reports, for example, 300 px, reading intValue here
                    // recomposes the pages, and each one gets a minimum of 300 px converted to dp.
                    val heightModifier = if (maxHeight.intValue > 0) {
                        Modifier.heightIn(min = with(density) { maxHeight.intValue.toDp() })
                    } else {
                        Modifier
                    }
                    // The height capture is outermost, so it sees the card after heightIn and
                    // padding. Padding is horizontal only, so the height it records is unaffected.
                    // Clip comes before background and clickable so the fill and the click area
                    // follow the shape.
                    Box(
                        modifier = carouselElementSize.value
                            .getHeightAndIfGreaterSetAsMax(maxHeight)
                            .then(heightModifier)
                            .padding(horizontal = spacing.dp)
                            .clip(shape)
                            .background(color)
                            .clickable(enabled = isEnabled, onClick = onCardClickListener),
                    ) {
                        content()
                    }
                }
                // Drawn after the pager in the same Box, so the dots sit on top of the cards at
                // the bottom centre.
                if (showIndicator) {
                    PagerIndicator(
                        modifier = modifier
                            .fillMaxSize()
                            .align(Alignment.BottomCenter),
                        pageCount = pageCount,
                        pagerState = pagerState,
                    )
                }
            }
        }
    }
}

@Composable
fun PagerIndicator(
    modifier: Modifier,
    pageCount: Int,
    pagerState: PagerState,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(pageCount) { iteration ->
            val color =
                if (pagerState.currentPage % pageCount == iteration) Color.DarkGray else Color.LightGray
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.carousel_page_indicator_element_start_padding),
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(R.dimen.carousel_page_indicator_element_bottom_padding),
                    )
                    .clip(CircleShape)
                    .background(color)
                    .size(dimensionResource(R.dimen.carousel_page_indicator_size)),
            )
        }
    }
}

/**
 * Passes the constraints through unchanged, reports the child's own size and places it at the
 * origin. The only extra work is raising the shared maximum, which never decreases.
 */
fun Modifier.getHeightAndIfGreaterSetAsMax(maxHeight: MutableState<Int>): Modifier {
    return layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Writing state during measurement makes readers such as the heightIn check recompose with
        // the new maximum.
        if (placeable.height > maxHeight.value) {
            maxHeight.value = placeable.height
        }
        layout(width = placeable.width, height = placeable.height) { placeable.place(x = 0, y = 0) }
    }
}
