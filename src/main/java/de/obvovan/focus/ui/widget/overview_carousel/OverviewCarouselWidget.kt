/*
 * Draws a horizontally paged carousel of cover and teaser cards under a title header, with a page
 * indicator below and a snackbar host layered on top. OverviewCarouselWidget maps an effectively
 * endless page range onto teaserList by taking each page index modulo the list size, so the list
 * must hold at least one item. It hands each item to the cover or teaser card composable by its
 * runtime type. When scrolling stops, it reports the settled item through pagerChanged. The teaser
 * cards share one SnackbarHostState with the widget, so messages from their favorite star appear
 * in the widget's bottom-centred host.
 */
package de.obvovan.focus.ui.widget.overview_carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import com.google.accompanist.drawablepainter.rememberDrawablePainter

import de.obvovan.focus.R
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.image.ImageUrlBuilder
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.ui.common.FavoriteStarImage
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.common.VerticalGradientOverlay
import de.obvovan.focus.ui.common.WidgetPagerIndicator
import de.obvovan.focus.ui.theme.carouselWidgetArrow
import de.obvovan.focus.ui.theme.carouselWidgetBackgroundDark
import de.obvovan.focus.ui.theme.carouselWidgetBackgroundLight
import de.obvovan.focus.ui.theme.carouselWidgetTitleLight
import de.obvovan.focus.utils.exception.IncorrectImageSizeException
import de.obvovan.focus.view.carousel.CarouselCoverItemEntity
import de.obvovan.focus.view.carousel.CarouselItemEntity
import de.obvovan.focus.view.carousel.CarouselTeaserItemEntity

import kotlin.math.absoluteValue

/**
 * Shared by the header row and the text column inside teaser cards, so titles and card text keep
 * the same inset.
 */
private val horizontalPadding = 16.dp
private val verticalPadding = 16.dp
/**
 * Card sizes used on normal screens; the Wide pair replaces them when isWideScreen is true, and
 * the chosen width also drives page size and side padding.
 */
private val teaserCardWidthDp = 225.dp
private val teaserCardHeightDp = 340.dp
private val teaserCardWideWidthDp = 250.dp
private val teaserCardWideHeightDp = 375.dp
/**
 * Gap between adjacent pages, added on top of the fixed card width.
 */
private val teaserPageSpacingDp = 5.dp


/**
 * Builds the carousel, wiring the header click, the card clicks and the settled-page callback;
 * teaserCardClick gets the item's list index, while pagerChanged gets the raw pager page.
 */
@ExperimentalFoundationApi
@Composable
fun OverviewCarouselWidget(
    modifier: Modifier,
    titleText: String?,
    teaserList: List<CarouselItemEntity>,
    teaserCardClick: (CarouselItemEntity, Int) -> Unit,
    sectionClick: (() -> Unit)?,
    pagerChanged: (teaser: CarouselItemEntity, index: Int) -> Unit,
    isWideScreen: Boolean,
) {
    // The Box lets the snackbar host overlay the column rather than take up space in it.
    Box(contentAlignment = Alignment.TopStart) {
        // Remembered once per widget and passed to every teaser card, so all favorite-star
        // feedback goes to the one host below.
        val snackBarHostState = remember { SnackbarHostState() }

        Column(
            modifier = modifier.background(
                if (AppThemeProvider.isAppInDarkMode()) carouselWidgetBackgroundDark else carouselWidgetBackgroundLight,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is clickable and shows its arrow only when sectionClick is non-null; a
            // null title is shown as empty text.
            OverviewCarouselHeader(
                titleText = titleText ?: "",
                modifier = if (sectionClick != null) {
                    Modifier.rippleClickable(sectionClick)
                } else {
                    Modifier
                },
                showArrow = sectionClick != null,
            )


            //SETUP PAGER
            // Start in the middle of a virtually endless pager, aligned to the first teaser
            val startIndex = Int.MAX_VALUE / 2
            // Rounds the middle index down to a multiple of the list size so page % size starts at
            // 0. With 5 teasers, 1073741823 % 5 = 3, so the pager starts at 1073741820, which maps
            // to the first teaser.
            val startIndexWithoutOffset = startIndex - (startIndex % teaserList.size)

            // The huge page count lets the user swipe in either direction for a very long time
            // while the modulo wraps around the list. initialPage is only read when the state is
            // first created.
            val pagerState = rememberPagerState(
                initialPage = startIndexWithoutOffset,
                pageCount = {
                    Int.MAX_VALUE
                },
            )

            // The effect below lives as long as pagerState, so these holders let it read the
            // newest list and callback after recomposition without restarting the collection.
            val currentTeaserList = rememberUpdatedState(teaserList)
            val currentPagerChanged = rememberUpdatedState(pagerChanged)

            // Emits whenever the page or the scrolling flag changes, and calls back only once
            // scrolling has stopped, so swiping past cards does not report each one. getOrNull
            // skips the call if the list has shrunk. The index passed on is the raw page, e.g.
            // 1073741822 for the third of 5 teasers.
            LaunchedEffect(pagerState) {
                snapshotFlow { Pair(pagerState.currentPage, pagerState.isScrollInProgress) }.collect { (page, isScrolling) ->
                    if (!isScrolling) {
                        currentTeaserList.value.getOrNull(page % currentTeaserList.value.size)?.let { teaser ->
                            currentPagerChanged.value(teaser, page)
                        }
                    }
                }
            }

            // Side padding that centres a card of the current page width on screen. For a 411dp screen,
            // (411 - 225) / 2 = 93dp on each side.
            val screenPadding = (LocalConfiguration.current.screenWidthDp.dp - (if (isWideScreen) teaserCardWideWidthDp else teaserCardWidthDp)) / 2

            // The fixed page size plus the centring padding keeps the current card in the middle,
            // with neighbouring cards showing at the sides.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = screenPadding),
                pageSize = PageSize.Fixed(if (isWideScreen) teaserCardWideWidthDp else teaserCardWidthDp),
                pageSpacing = teaserPageSpacingDp,
            ) { page ->
                val teaser = teaserList[page % teaserList.size]
                // The page's distance from the current scroll position, in pages. With currentPage
                // 10 and fraction 0.3, page 11 gets |10 - 11 + 0.3| = 0.7.
                val pageOffset =
                    (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).absoluteValue

                // Shrinks cards by up to 10% as they move away from centre; 0.7 gives 0.93, and
                // any offset of 1 or more stays at 0.9.
                val scale = 1f - (pageOffset.coerceAtMost(1f) * 0.1f)

                // indexOf returns the first equal element, so for duplicate items every copy
                // reports the index of the first one.
                val cardClickModifier = Modifier.rippleClickable {
                    teaserCardClick(teaser, teaserList.indexOf(teaser))
                }
                val cardWidth = if (isWideScreen) teaserCardWideWidthDp else teaserCardWidthDp
                val cardHeight = if (isWideScreen) teaserCardWideHeightDp else teaserCardHeightDp

                // Picks the card by the item's subtype; an item of any other subtype gets no
                // content on its page.
                when (teaser) {
                    is CarouselTeaserItemEntity -> {
                        OverviewCarouselTeaserItem(
                            teaserItem = teaser,
                            cardWidthDp = cardWidth,
                            cardHeightDp = cardHeight,
                            modifier = cardClickModifier.graphicsLayer {
                                // Scaling inside graphicsLayer changes only how the card is drawn,
                                // so the pager's layout and spacing stay fixed while cards shrink.
                                scaleX = scale
                                scaleY = scale
                            },
                            snackBarHostState = snackBarHostState,
                        )
                    }

                    is CarouselCoverItemEntity -> {
                        OverviewCarouselCoverItem(
                            coverItem = teaser,
                            cardWidthDp = cardWidth,
                            cardHeightDp = cardHeight,
                            modifier = cardClickModifier.graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                            },
                        )
                    }
                }
            }

            // Gets the real item count rather than the pager's page count, together with the pager
            // state.
            WidgetPagerIndicator(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = verticalPadding),
                teaserList.size,
                pagerState,
            )
        }

        // Declared after the column so it draws above the cards, anchored to the bottom centre of
        // the widget.
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { snackbarData ->
                Snackbar(snackbarData = snackbarData)
            },
        )
    }
}

/**
 * Shows a cover image cropped to a rounded card, using the globe placeholder while it loads and if
 * loading fails.
 */
@Composable
fun OverviewCarouselCoverItem(
    coverItem: CarouselCoverItemEntity,
    cardWidthDp: Dp,
    cardHeightDp: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .width(cardWidthDp).height(cardHeightDp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (AppThemeProvider.isAppInDarkMode()) Color.DarkGray else Color.White,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crossfade fades the loaded image in over the loading content instead of swapping it
        // abruptly.
        val imageRequest =
            ImageRequest.Builder(LocalContext.current)
                .data(coverItem.imageUrl)
                .crossfade(true)
                .build()

        // The subcompose variant is used so the success slot can read the decoded image's
        // intrinsic size before drawing it.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(8.dp)),
            loading = {
                Image(
                    painter = painterResource(R.drawable.ic_placeholder_globe),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            success = { painterState ->

                val intrinsicWidth = painterState.painter.intrinsicSize.width
                val intrinsicHeight = painterState.painter.intrinsicSize.height

                // Covers are expected in portrait format
                if (intrinsicHeight < intrinsicWidth) {
                    // Landscape covers are only logged as a non-fatal exception and are still
                    // shown, cropped. An 800 x 600 image is logged, but a square 600 x 600 is not.
                    CrashlyticsTracker.logException(
                        IncorrectImageSizeException(
                            "Carousel Cover for \"${coverItem.title}\" has wrong size ($intrinsicWidth x $intrinsicHeight) " +
                                    "from link: ${coverItem.imageUrl}",
                        ),
                    )
                }

                Image(
                    painter = rememberDrawablePainter(painterState.result.drawable),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            error = {
                Image(
                    painter = painterResource(R.drawable.ic_placeholder_globe),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
        )
    }
}

/**
 * Draws a news teaser card: image, bottom gradient, an optional video icon, a favorite star, and
 * the overhead and headline text at the bottom.
 */
@Composable
fun OverviewCarouselTeaserItem(
    teaserItem: CarouselTeaserItemEntity,
    cardWidthDp: Dp,
    cardHeightDp: Dp,
    modifier: Modifier = Modifier,
    snackBarHostState: SnackbarHostState,
) {
    val headlineTextStyle = MaterialTheme.typography.caption.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )

    Box(
        modifier = modifier
            .width(cardWidthDp).height(cardHeightDp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (AppThemeProvider.isAppInDarkMode()) Color.DarkGray else Color.White,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Picks the image address in one of two ways.
        val imageInfos = teaserItem.image
        // With akamaiInfos present, the URL is built for the SQUARE format with 1000 as the size
        // argument; otherwise the image's plain url is used as is. A null image gives null for the
        // request data.
        val imageURl = if (imageInfos?.akamaiInfos != null) {
            ImageUrlBuilder.buildImageUrl(
                ImageEntity.ImageFormat.SQUARE,
                1000,
                teaserItem.image,
            )
        } else {
            imageInfos?.url
        }

        val imageRequest =
            ImageRequest.Builder(LocalContext.current)
                .data(imageURl)
                .crossfade(true)
                .build()

        // The same globe drawable serves as both placeholder and error image, so a failed load
        // looks like one still in progress.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(R.drawable.ic_placeholder_globe),
            error = painterResource(R.drawable.ic_placeholder_globe),
            contentScale = ContentScale.Crop,
        )

        // Darkens the lower 65% of the card so the white text laid over it stays readable on light
        // images.
        VerticalGradientOverlay(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxHeight(.65f)
                .clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)),
        )

        // Compares the raw type string with the VIDEO enum's value; any other or unknown type
        // shows no icon.
        if (teaserItem.typeString == TeaserType.VIDEO.value) {
            Image(
                painter = painterResource(id = R.drawable.video_icon_large),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        // Shares the widget's snackbar host so its messages appear at the bottom of the whole
        // carousel, not inside the card.
        FavoriteStarImage(
            teaserEntity = teaserItem,
            modifier = Modifier.align(Alignment.TopEnd),
            snackBarHostState = snackBarHostState,
        )

        // Anchored to the card's bottom, with the same padding as the header, so the text sits
        // over the gradient.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding,
                )
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both overhead and headline are force-unwrapped, so a teaser with either one null
            // throws when composed. The overhead uses the headline style shrunk to 14sp, limited
            // to two lines.
            Text(
                text = teaserItem.overhead!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = headlineTextStyle.copy(
                    fontSize = 14.sp,
                ),
            )

            // The headline keeps the 18sp bold style and may take three lines before being cut off
            // with an ellipsis.
            Text(
                text = teaserItem.headline!!,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = headlineTextStyle,
            )
        }
    }
}

/**
 * Shows the section title, followed by a tinted right arrow when showArrow is set; the click
 * handling comes in through modifier.
 */
@Composable
fun OverviewCarouselHeader(titleText: String, modifier: Modifier, showArrow: Boolean) {
    val headlineTextStyle = MaterialTheme.typography.caption.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title colour follows the app's dark-mode setting, not the system theme, matching the
        // background choice in the widget.
        Text(
            text = titleText,
            color = if (AppThemeProvider.isAppInDarkMode()) {
                carouselWidgetTitleLight
            } else {
                Color.Black
            },
            style = headlineTextStyle,
        )
        if (showArrow) {
            Image(
                painter = painterResource(R.drawable.arrow_right_24),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                colorFilter = ColorFilter.tint(carouselWidgetArrow),
            )
        }
    }
}
