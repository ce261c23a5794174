/*
 * Renders one top-news teaser as an image card that joins its neighbours into one stacked block.
 * The caller passes a TopNewsOverviewPosition, and the when block turns it into outer padding plus
 * a corner shape. TopStories uses the same position to draw a header only above the first card.
 * Inside the fixed-height Card, an image fills the area, a favourite star sits at the top end, and
 * a tinted text box at the bottom holds type icons, the overhead and the headline. Colours follow
 * the dark-mode flag from AppThemeProvider, read on each composition.
 */
package de.obvovan.focus.top_news_overview.first_variant

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.obvovan.focus.R
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.top_news_overview.TopNewsOverviewPosition
import de.obvovan.focus.ui.common.AutoResizedText
import de.obvovan.focus.ui.common.FavoriteStarImage
import de.obvovan.focus.ui.common.FontSizeRange
import de.obvovan.focus.ui.common.LiveDotAnimation
import de.obvovan.focus.ui.theme.focusRed
import de.obvovan.focus.ui.theme.focusRedDark
import de.obvovan.focus.ui.theme.grayCardBackgroundDark
import de.obvovan.focus.ui.theme.grayCardBackgroundLight

/**
 * horizontalPadding insets every card and the header, verticalPadding sits only at the outer edges
 * of the stack, and verticalPaddingMiddleCard is the gap under top and middle cards.
 */
private val horizontalPadding = 14.dp
private val verticalPadding = 10.dp
private val verticalPaddingMiddleCard = 2.dp
private val cornerShapeRadius = 10.dp
private val textCardCornerShapeRadius = 8.dp
/**
 * Fixed card height; the image is cropped to it and the text box is laid over its lower part.
 */
private val teaserCardHeight = 160.dp
/**
 * Insets of the text box from the card edges; the vertical value is applied only at the bottom.
 */
private val textCardHorizontalPadding = 16.dp
private val textCardVerticalPadding = 20.dp
private val cardElevation = 4.dp
private val textHorizontalPadding = 8.dp
private val textVerticalPadding = 2.dp
private val iconPadding = 4.dp
private val iconPlayPadding = 2.dp
private val iconSize = 14.dp
private val liveDotSize = 8.dp
/**
 * Header size for TopStories; the min and max pairs below are passed to AutoResizedText as
 * FontSizeRange bounds.
 */
private val headerTextSize = 20.sp
private val headlineTextMinSize = 10.sp
private val headlineTextSize = 18.sp
private val overheadTextMinSize = 12.sp
private val overheadTextSize = 14.sp

/**
 * Draws the card for one teaser at the given stack position; onClick fires on taps on the card,
 * while star taps show their message as a long Toast built from the passed context. The teaser's
 * overhead and headline must be non-null, because both are read with !!, which throws
 * NullPointerException otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("unused")
@Composable
fun TopNewsOverviewCardV1(
    context: Context,
    teaser: TeaserEntity,
    imageUrl: String?,
    position: TopNewsOverviewPosition,
    onClick: () -> Unit,
) {
    // Each colour calls isAppInDarkMode on its own, so all three are chosen again on every
    // recomposition.
    val textCardBackgroundColor = if (AppThemeProvider.isAppInDarkMode()) {
        grayCardBackgroundDark
    } else {
        grayCardBackgroundLight
    }
    val overheadTextColor = if (AppThemeProvider.isAppInDarkMode()) focusRedDark else focusRed
    val headlineTextColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black
    // Shared 8 dp start and end inset, so the icon row and the headline start at the same left
    // edge inside the text box.
    val textBackgroundModifier = Modifier
        .background(Color.Transparent)
        .padding(start = textHorizontalPadding, end = textHorizontalPadding)
    // The dimension's numeric value is reused as sp, so a resource of, say, 1 dp becomes 1 sp of
    // letter spacing with no density conversion.
    val letterSpacing = dimensionResource(R.dimen.spacing_default_compose).value.sp
    // Bold caption style at 18 sp, shared by overhead and headline, which differ only in colour
    // and size range.
    val headlineTextStyle = MaterialTheme.typography.caption.copy(
        fontSize = headlineTextSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = letterSpacing,
    )

    // first holds the outer padding, second the card shape. Stacking Top, Middle and Bottom gives
    // 10 dp above the group, 2 dp between cards and 10 dp below, with only the outer corners
    // rounded by 10 dp.
    val cardModifier: Pair<Modifier, Shape> = when (position) {
        // The bottom corners stay square, so this card meets the one below it across the 2 dp gap.
        TopNewsOverviewPosition.TopElement -> {
            Pair(
                Modifier.padding(
                    start = horizontalPadding,
                    top = verticalPadding,
                    end = horizontalPadding,
                    bottom = verticalPaddingMiddleCard
                ),
                RoundedCornerShape(
                    topStart = cornerShapeRadius,
                    topEnd = cornerShapeRadius
                )
            )
        }

        // No top padding and square corners; the gap above comes from the previous card's 2 dp
        // bottom padding.
        TopNewsOverviewPosition.MiddleElement -> {
            Pair(
                Modifier.padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    bottom = verticalPaddingMiddleCard
                ),
                RectangleShape
            )
        }

        // Closes the group with the larger bottom padding and rounded lower corners.
        TopNewsOverviewPosition.BottomElement -> {
            Pair(
                Modifier.padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    bottom = verticalPadding
                ),
                RoundedCornerShape(
                    bottomEnd = cornerShapeRadius,
                    bottomStart = cornerShapeRadius
                )
            )
        }

        // A lone card gets 10 dp above and below and all four corners rounded.
        TopNewsOverviewPosition.SingleElement -> {
            Pair(
                Modifier.padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
                RoundedCornerShape(cornerShapeRadius)
            )
        }
    }

    Column {
        // Emits nothing unless position is TopElement, so only the first card in a stack adds
        // header height.
        TopStories(
            text = stringResource(R.string.top_news_overview_header_text),
            color = headlineTextColor,
            position = position
        )
        // Padding from cardModifier comes before height, so the 160 dp is the card's own height
        // and the padding lies outside it.
        Card(
            onClick = onClick,
            modifier = cardModifier.first.height(teaserCardHeight),
            border = null,
            shape = cardModifier.second,
            elevation = cardElevation
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The image request uses the composition's context, while the Toast uses the
                // context parameter.
                val localContext = LocalContext.current
                val imageRequest = ImageRequest.Builder(localContext)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                // Crop fills the whole card, aligned to the top start, so any overflow is cut from
                // the bottom and end. A null contentDescription leaves the image out of
                // accessibility.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.TopStart,
                    contentScale = ContentScale.Crop
                )
                // It comes after the image in the Box, so the star is drawn over it in the top end
                // corner.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    FavoriteStarImage(
                        teaserEntity = teaser,
                        onClick = { message ->
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    )
                }
                // Padding comes before background, so the tinted rounded box is inset 16 dp from
                // the sides and 20 dp from the bottom, with the image visible around it. align
                // BottomCenter pins it to the card's lower edge.
                Column(
                    modifier = Modifier
                        .padding(
                            start = textCardHorizontalPadding,
                            end = textCardHorizontalPadding,
                            bottom = textCardVerticalPadding
                        )
                        .fillMaxWidth()
                        .background(
                            textCardBackgroundColor,
                            RoundedCornerShape(textCardCornerShapeRadius)
                        )
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The row aligns its children to the bottom, but each icon box re-aligns
                    // itself to the vertical centre.
                    Row(
                        modifier = textBackgroundModifier
                            .padding(
                                top = textVerticalPadding,
                            ),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The live dot and the play icon are checked on their own, so a live video
                        // can show both; the gallery type can never also get the play icon.
                        if (teaser.hasLiveFlag()) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = iconPadding)
                                    .size(liveDotSize)
                            ) {
                                // The enclosing Box limits the animation to 8 dp.
                                LiveDotAnimation()
                            }
                        }
                        // Both plain and live video get the play icon, tinted like the overhead.
                        if (teaser.teaserType == TeaserType.VIDEO || teaser.teaserType == TeaserType.VIDEO_LIVE) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = iconPlayPadding)
                                    .size(iconSize)
                            ) {
                                Icon(
                                    imageVector = Icons.Default.PlayArrow,
                                    contentDescription = "video",
                                    tint = overheadTextColor
                                )
                            }
                        }
                        // This Box has no size of its own; the 14 dp size sits on the Icon itself.
                        if (teaser.teaserType == TeaserType.GALLERY) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = iconPadding)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_gallery),
                                    contentDescription = "gallery",
                                    modifier = Modifier.size(iconSize),
                                    tint = overheadTextColor
                                )
                            }
                        }
                        // The overhead follows any icons in the row, up to two lines ending in an
                        // ellipsis, with 12 to 14 sp passed as its size range.
                        AutoResizedText(
                            text = teaser.overhead!!,
                            fontSizeRange = FontSizeRange(
                                min = overheadTextMinSize,
                                max = overheadTextSize,
                            ),
                            maxLines = 2,
                            style = headlineTextStyle,
                            color = overheadTextColor,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // then applies the shared inset before fillMaxWidth, so the headline spans the
                    // box less 8 dp on each side, with 2 dp below it.
                    AutoResizedText(
                        text = teaser.headline!!,
                        modifier = Modifier
                            .then(textBackgroundModifier)
                            .fillMaxWidth()
                            .padding(bottom = textVerticalPadding),
                        maxLines = 2,
                        fontSizeRange = FontSizeRange(
                            min = headlineTextMinSize,
                            max = headlineTextSize,
                        ),
                        style = headlineTextStyle,
                        color = headlineTextColor,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 * Draws the overview header in a bold 20 sp caption style, indented like the cards, with the same
 * letter-spacing rule as the card text.
 */
@Composable
fun TopStories(
    text: String,
    color: Color,
    position: TopNewsOverviewPosition
) {
    val letterSpacing = dimensionResource(R.dimen.spacing_default_compose).value.sp
    val headerTextStyle = MaterialTheme.typography.caption.copy(
        fontSize = headerTextSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = letterSpacing,
    )
    // The header is only shown above the first card of the overview
    if (position == TopNewsOverviewPosition.TopElement) {
        Text(
            text = text,
            modifier = Modifier.padding(start = horizontalPadding),
            style = headerTextStyle,
            color = color
        )
    }
}
