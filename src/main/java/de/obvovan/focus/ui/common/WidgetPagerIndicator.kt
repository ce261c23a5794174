/*
 * Draws a centred row of dots for a pager and highlights the dot that matches the pager's settled
 * page. The settled page is reduced modulo count, so a pager with more pages than dots still maps
 * each page onto one dot. Colours follow the app's dark or light mode, and the selected dot is
 * drawn larger.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.theme.widgetPagerDarkSelectedIndicatorColor
import de.obvovan.focus.ui.theme.widgetPagerLightSelectedIndicatorColor
import de.obvovan.focus.ui.theme.widgetPagerUnselectedIndicatorColor

@Composable
fun WidgetPagerIndicator(
    modifier: Modifier,
    count: Int,
    pagerState: PagerState
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When count is zero the range is empty, so no dots are drawn and the modulo below never
        // runs.
        for (i in 0..<count) {
            // With count 3 and settled page 7, 7 % 3 = 1 selects the second dot. settledPage only
            // changes once scrolling stops, so the highlight does not move mid-swipe.
            val isSelected = with(pagerState) {
                settledPage % count == i
            }
            // Only the selected colour depends on dark or light mode. Unselected dots use one
            // colour in both.
            val color = if (AppThemeProvider.isAppInDarkMode()) {
                if (isSelected) widgetPagerDarkSelectedIndicatorColor else widgetPagerUnselectedIndicatorColor
            } else {
                if (isSelected) widgetPagerLightSelectedIndicatorColor else widgetPagerUnselectedIndicatorColor
            }

            // Padding comes before clip, so the 4 dp horizontal gap stays outside the circle. The
            // selected dot is 8 dp and the others are 6 dp.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(if (isSelected) 8.dp else 6.dp)
            )
        }
    }
}
