/*
 * Renders one page of a carousel as a padded, clickable card that wraps caller-supplied content.
 * Two holders passed in are shared across pages. maxContentHeight goes to
 * getHeightAndIfGreaterSetAsMax for the card's modifier. contentModifier is reassigned after each
 * page is composed to a height modifier built from maxContentHeight. When
 * isContentFixedToMaxHeight is true, the inner box uses that stored modifier, so pages sharing the
 * holders get the same height. The page function is an extension on PagerScope, so it needs a
 * pager scope as receiver.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import de.obvovan.focus.R

internal class BaseCarouselWidgetPage(
    private val modifier: Modifier,
    private val isPageIndicatorVisible: Boolean,
    private val onCardClickListener: () -> Unit,
    private val contentModifier: MutableState<Modifier>,
    private val maxContentHeight: MutableIntState,
    private val shape: Shape,
    private val color: Color,
    private val elevation: Dp,
    private val isContentFixedToMaxHeight: Boolean,
    private val content: (@Composable () -> Unit)
) {
    /**
     * The page index is never read in the body, so every page is built the same way from the
     * constructor values.
     */
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Start and end use the same dimension resource, so the card is inset equally on both
        // sides.
        val startPadding = dimensionResource(R.dimen.view_article_text_padding_sides)
        val topPadding = dimensionResource(R.dimen.widget_padding_sides)
        val endPadding = dimensionResource(R.dimen.view_article_text_padding_sides)
        // Bottom padding depends only on isPageIndicatorVisible, choosing one of two dimension
        // resources.
        val bottomPadding = if (isPageIndicatorVisible) {
            dimensionResource(R.dimen.carousel_page_indicator_bottom_padding)
        } else {
            dimensionResource(R.dimen.carousel_card_page_padding)
        }

        // Padding comes before clickable in the chain, so clicks inside the padded margin do not
        // reach onCardClickListener.
        Box(
            modifier = modifier
                .padding(
                    start = startPadding,
                    top = topPadding,
                    end = endPadding,
                    bottom = bottomPadding
                )
                .clickable {
                    onCardClickListener()
                },
            contentAlignment = Alignment.TopStart

        ) {
            // The outer modifier is passed on to the card along with the shared maxContentHeight
            // holder.
            Card(
                modifier = getHeightAndIfGreaterSetAsMax(
                    modifier,
                    maxContentHeight
                ),
                shape = shape,
                colors = CardDefaults.cardColors(
                    containerColor = color,
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = elevation
                ),
                border = null
            ) {
                // contentModifier.value is read here, before the assignment at the end of this
                // function, so it holds the height stored by an earlier composition.
                Box(
                    modifier = if (isContentFixedToMaxHeight) {
                        contentModifier.value
                    } else {
                        modifier
                    },
                    contentAlignment = Alignment.TopStart,
                    content = { content() }
                )
            }
        }
        // Store the largest measured content height as a fixed-height modifier.
        contentModifier.value = modifier.height(fromPixelToDp(maxContentHeight.intValue))
    }
}
