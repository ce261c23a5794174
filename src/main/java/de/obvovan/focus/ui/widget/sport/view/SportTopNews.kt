/*
 * Renders the sport widget's news ticker with Compose. The entry point caps the news at three
 * items and sizes its box by the expanded flag. Expanded, it shows a scrollable list with a "more"
 * link below; collapsed, it shows a single-row pager. Both modes draw each item with the same row
 * composable, which sends a tap anywhere on the row to the news click callback with that row's
 * item. The collapsed pager imitates endless swiping by reporting a huge page count and mapping
 * each page back to an item with modulo.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.focus.R
import de.obvovan.focus.domain.model.SportNewsItem
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.WidgetPagerIndicator
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.theme.ctaBlue
import de.obvovan.focus.ui.theme.focusRed
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiModel

/**
 * Public because the "more" link in NewsList reuses it, so overhead labels and the link share one
 * size.
 */
val overheadTextSize = 14.sp
private val headlineTextSize = 16.sp

@Composable
fun SportWidgetNewsTickerContent(
    dataModel: SportWidgetUiModel.NewsTicker,
    expanded: Boolean,
    onNewsClick: (SportNewsItem) -> Unit,
    onLoadMoreNewsClick: () -> Unit
) {
    val newsList = dataModel.news
    // An empty list draws nothing at all, not even the fixed-height box. This also keeps
    // SingleLineNewsPager from computing page % 0.
    if (newsList.isEmpty()) return
    Box(
        modifier = Modifier.height(if (!expanded) smallBoxCardHeight else extendedBoxCardHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        val displayedNews = if (newsList.size > 3) newsList.take(3) else newsList // shows only up to 3 items
        if (expanded) {
            NewsList(displayedNews, onNewsClick, onLoadMoreNewsClick)
        } else {
            SingleLineNewsPager(displayedNews, onNewsClick)
        }
    }

}

@Composable
fun NewsList(
    items: List<SportNewsItem>,
    onNewsClick: (SportNewsItem) -> Unit,
    onLoadMoreNewsClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = contentCardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Each row has a fixed height of 82dp, so three items take 246dp before the link is
            // added.
            items(items) {
                SportTopNews(
                    modifier = Modifier.height(82.dp),
                    item = it,
                    onNewsClick = onNewsClick
                )
            }
        }
        // The link sits outside the LazyColumn, so it stays below the rows and does not scroll
        // with them.
        Text(
            text = stringResource(R.string.sport_widget_news_more),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .rippleClickable { onLoadMoreNewsClick() },
            color = ctaBlue,
            fontSize = overheadTextSize,
            fontWeight = FontWeight.Bold
        )
    }

}

@Composable
fun SingleLineNewsPager(items: List<SportNewsItem>, onNewsClick: (SportNewsItem) -> Unit) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        val pagerSize = items.size
        // if there is only one news, no need for endless scrolling HorizontalPager
        val newsPagerState = rememberPagerState(pageCount = { if (pagerSize == 1) 1 else Int.MAX_VALUE })
        // Items repeat across the pager's pages. With 3 items, page 7 shows items[7 % 3] =
        // items[1]. A single item gets exactly one page, so it cannot be swiped.
        HorizontalPager(
            state = newsPagerState,
            modifier = Modifier
                .fillMaxWidth()
        ) { page ->
            SportTopNews(
                modifier = Modifier
                    .height(60.dp)
                    .padding(horizontal = contentCardPadding),
                item = items[page % pagerSize],
                onNewsClick = onNewsClick
            )
        }
        // The indicator is passed the real item count rather than the pager's Int.MAX_VALUE page
        // count, and it is left out when there is nothing to swipe between.
        if (pagerSize > 1) {
            WidgetPagerIndicator(
                Modifier
                    .fillMaxWidth()
                    .padding(top = bottomBaseCarouselPadding),
                pagerSize,
                newsPagerState
            )
        }
    }
}

@Composable
fun SportTopNews(modifier: Modifier, item: SportNewsItem, onNewsClick: (SportNewsItem) -> Unit) {
    // The whole row is the tap target, and the click hands back the item bound to this row, not
    // the current pager page.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .rippleClickable { onNewsClick(item) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            // Overhead and headline are both optional. If both are null, the row is still drawn at
            // its given height as an empty clickable area.
            item.overhead?.let {
                Text(
                    text = it,
                    color = focusRed,
                    fontSize = overheadTextSize,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            item.headline?.let {
                val textColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black
                // At most two lines at a 17sp line height, so the headline takes no more than 34sp
                // vertically.
                Text(
                    text = it,
                    color = textColor,
                    fontSize = headlineTextSize,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    lineHeight = 17.sp
                )
            }
        }
    }
}
