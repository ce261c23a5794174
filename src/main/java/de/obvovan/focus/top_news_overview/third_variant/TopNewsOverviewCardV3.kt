/*
 * Draws one top-news teaser as a fixed-height rounded Material card, with a "top stories" header
 * above it that only appears in the top slot. Colours are chosen from the app's dark-mode flag
 * each time the card is composed. Inside the card, a Box stacks three layers: a favourite star at
 * the top end, a cropped thumbnail with an optional video badge at the bottom end, and a text
 * column. The text column holds type markers with the overhead, then the headline, each auto-sized
 * within a font range. A card click goes to the caller's callback, and a failed favourite action
 * shows a toast.
 */
package de.obvovan.focus.top_news_overview.third_variant

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import de.obvovan.focus.ui.theme.greenCardBackgroundDark
import de.obvovan.focus.ui.theme.greenCardBackgroundLight

/**
 * Outer spacing of the card; TopStories reuses the horizontal and bottom values so the header
 * lines up with the card edge.
 */
private val horizontalPadding = 14.dp
private val bottomPadding = 8.dp
private val topPadding = 4.dp

private val cornerShapeRadius = 8.dp

/**
 * The card height is fixed, so longer text is handled by shrinking and ellipsizing rather than by
 * growing the card.
 */
private val teaserCardHeight = 125.dp
private val textCardStartPadding = 16.dp
/**
 * An end padding of 80dp keeps the text clear of the bottom-end thumbnail, which takes 68dp
 * including its own 14dp margin, leaving a 12dp gap.
 */
private val textCardEndPadding = 80.dp
private val textCardVerticalPadding = 10.dp

private val cardElevation = 4.dp

private val iconPadding = 4.dp
private val iconPlayPadding = 2.dp
private val iconSize = 16.dp
private val liveDotSize = 6.dp

private val textVerticalPadding = 2.dp

/**
 * Font-size ranges for AutoResizedText: the headline may shrink from 20sp down to 10sp and the
 * overhead from 14sp down to 12sp.
 */
private val headlineTextMinSize = 10.sp
private val headlineTextSize = 20.sp

private val overheadTextMinSize = 12.sp
private val overheadTextSize = 14.sp

private val verticalTextSpacerSize = 4.dp

/**
 * The thumbnail is 68dp with 14dp end/bottom padding applied after size, so the visible image is
 * 54dp. The 40dp video badge, also padded by 14dp and centred in that 68dp box, draws a 26dp icon
 * at offset 14..40, whose centre at 27dp matches the visible image's centre.
 */
private val imageSize = 68.dp
private val imageVideoSize = 40.dp
private val imagePadding = 14.dp

private val headerTextSize = 20.sp


/**
 * Precondition: teaser.overhead and teaser.headline must be non-null, because the `!!` on each
 * throws NullPointerException otherwise. context is only used for the favourite-error toast, while
 * the image request uses the composition's LocalContext.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopNewsOverviewCardV3(
    context: Context,
    teaser: TeaserEntity,
    imageUrl: String?,
    position: TopNewsOverviewPosition,
    onClick: () -> Unit,
) {
    // Each colour is a separate dark-mode check. In dark mode, text and star are white on the dark
    // green background and the headline uses the dark red variant.
    val cardBackgroundColor = if (AppThemeProvider.isAppInDarkMode()) greenCardBackgroundDark else greenCardBackgroundLight
    val headlineColor = if (AppThemeProvider.isAppInDarkMode()) focusRedDark else focusRed
    val textColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black
    val favoriteStarColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black

    val imageUri = imageUrl

    // The transparent background modifier is shared by the marker row and the headline.
    val modifier = Modifier.background(Color.Transparent)

    // The overhead and headline both start from this bold caption style. Their actual sizes are
    // given separately through each FontSizeRange.
    val style = MaterialTheme.typography.caption
        .copy(
            fontSize = headlineTextSize,
            fontWeight = FontWeight.Bold
        )

    // This modifier styles the card itself: outer padding followed by the fixed 125dp height.
    val modifierTopNewsOverline = Modifier
        .padding(
            start = horizontalPadding,
            top = topPadding,
            end = horizontalPadding,
            bottom = bottomPadding
        )
        .height(teaserCardHeight)

    val shape = RoundedCornerShape(
        cornerShapeRadius
    )

    Column {
        // The header string is passed in from resources, and TopStories decides from position
        // whether to show it.
        TopStories(stringResource(R.string.top_news_overview_header_text), textColor, position)
        Card(onClick = onClick,
            modifier = modifierTopNewsOverline,
            shape = shape,
            backgroundColor = cardBackgroundColor,
            elevation = cardElevation
        ) {
            // The Box layers its children in order, so the star, thumbnail and text overlap and
            // rely on alignment and padding to stay apart.
            Box {
                Column(modifier = Modifier.align(Alignment.TopEnd)) {
                    FavoriteStarImage(
                        teaser,
                        color = favoriteStarColor,
                        onClick = { favoriteErrorMessage ->
                            Toast.makeText(context, favoriteErrorMessage, Toast.LENGTH_LONG).show()
                        })
                }
                Column(modifier = Modifier.align(Alignment.BottomEnd)) {
                    Box {
                        // The crossfade animates the image in once it loads; Crop fills the square
                        // and cuts off any excess.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(imageUri)
                                .crossfade(true)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .size(imageSize)
                                .padding(end = imagePadding, bottom = imagePadding)
                                .clip(shape),
                            contentScale = ContentScale.Crop
                        )
                        // Both VIDEO and VIDEO_LIVE get the large badge over the thumbnail; the
                        // same check is repeated for the small play icon in the text row.
                        if (teaser.teaserType == TeaserType.VIDEO || teaser.teaserType == TeaserType.VIDEO_LIVE) {
                            Image(
                                painter = painterResource(id = R.drawable.video_icon_large),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(imageVideoSize).padding(end = imagePadding, bottom = imagePadding)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .padding(
                            start = textCardStartPadding,
                            top = textCardVerticalPadding,
                            end = textCardEndPadding,
                            bottom = textCardVerticalPadding
                        )
                ) {
                    // The markers and overhead sit bottom-aligned in one row, but each marker box
                    // overrides this and centres itself vertically.
                    Row(
                        modifier = modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The live dot depends on hasLiveFlag, not on the teaser type, so a live
                        // video can show both the dot and the play icon.
                        if (teaser.hasLiveFlag()) {
                            Box(
                                modifier = Modifier.align(Alignment.CenterVertically)
                                    .padding(end = iconPadding)
                                    .size(liveDotSize)
                            ) {
                                LiveDotAnimation()
                            }
                        }

                        if (teaser.teaserType == TeaserType.VIDEO || teaser.teaserType == TeaserType.VIDEO_LIVE) {
                            Box(
                                modifier = Modifier.align(Alignment.CenterVertically)
                                    .padding(end = iconPlayPadding)
                                    .size(iconSize)
                            ) {
                                Icon(Icons.Default.PlayArrow, contentDescription = "video", tint = textColor)
                            }
                        }

                        // Gallery teasers get their own icon instead of the play icon. Any other
                        // type shows only the overhead.
                        if (teaser.teaserType == TeaserType.GALLERY) {
                            Box(
                                modifier = Modifier.align(Alignment.CenterVertically)
                                    .padding(end = iconPadding)
                                    .size(iconSize)
                            ) {
                                Icon(painter = painterResource(id = R.drawable.ic_gallery), contentDescription = "gallery", tint = textColor)
                            }
                        }

                        // The overhead shares the row with the markers, so its available width
                        // shrinks by each icon shown. It may wrap to two lines before ellipsizing.
                        AutoResizedText(
                            text = teaser.overhead!!,
                            fontSizeRange = FontSizeRange(
                                min = overheadTextMinSize,
                                max = overheadTextSize,
                            ),
                            color = textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = style,
                        )
                    }
                    Spacer(Modifier.height(verticalTextSpacerSize))
                    // The headline takes the full column width, up to three lines, in the accent
                    // red, and shrinks toward 10sp to fit the fixed card height.
                    AutoResizedText(
                        modifier = modifier
                            .fillMaxWidth(),
                        text = teaser.headline!!,
                        fontSizeRange = FontSizeRange(
                            min = headlineTextMinSize,
                            max = headlineTextSize,
                        ),
                        color = headlineColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = style,
                    )
                }
            }
        }
    }
}

/**
 * Shows the bold header only for TopNewsOverviewPosition.TopElement. For any other position it
 * emits nothing, so the card follows directly after whatever comes before it.
 */
@Composable
fun TopStories(text: String, color: Color, position: TopNewsOverviewPosition) {
    // The letter spacing takes the numeric value of a dp dimension resource and reuses it as sp.
    // With font scaling the two units differ, so the spacing scales with font size rather than
    // display density.
    val style = MaterialTheme.typography.caption
        .copy(
            fontSize = headerTextSize,
            fontWeight = FontWeight.Bold,
            letterSpacing = dimensionResource(id = R.dimen.spacing_default_compose).value.sp
        )
    if (position == TopNewsOverviewPosition.TopElement) {
        Text(
            text = text,
            modifier = Modifier.padding(
                start = horizontalPadding,
                bottom = bottomPadding
            ),
            color = color,
            style = style,
        )
    }
}
