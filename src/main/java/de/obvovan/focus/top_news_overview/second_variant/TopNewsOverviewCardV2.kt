/*
 * Renders one top-news teaser as a clickable Material card in Compose, with a bold header above it
 * only when the card holds the top position. TopNewsOverviewCardV2 picks its colors from the app's
 * dark-mode flag and passes the position and header string to TopStories before building the card.
 * The card body is a Box holding two overlapping columns: a favorite star in the top-end corner,
 * whose messages appear as long Toasts, and a padded text column. That text column shows an icon
 * row with the overhead, then the headline. The file-level dimensions are shared by both
 * functions, so the header and the card use the same horizontal inset.
 */
package de.obvovan.focus.top_news_overview.second_variant

import android.content.Context
import android.widget.Toast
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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

/**
 * Used as the card's start and end padding and as the header's start padding, so the header text
 * lines up with the card's left edge.
 */
private val horizontalPadding = 14.dp
private val bottomPadding = 8.dp
private val topPadding = 4.dp
private val cornerShapeRadius = 8.dp
private val teaserCardHeight = 125.dp
private val textCardStartPadding = 16.dp
/**
 * Much larger than the start padding, which keeps the text from running under the favorite column
 * placed at TopEnd in the same Box.
 */
private val textCardEndPadding = 50.dp
private val textCardVerticalPadding = 10.dp
private val cardElevation = 4.dp
private val iconPadding = 4.dp
private val iconPlayPadding = 2.dp
private val iconSize = 14.dp
private val liveDotSize = 6.dp
private val textVerticalPadding = 2.dp
/**
 * These pairs become the min and max of the FontSizeRange given to AutoResizedText: 10 to 20 sp
 * for the headline and 12 to 14 sp for the overhead.
 */
private val headlineTextMinSize = 10.sp
private val headlineTextSize = 20.sp
private val overheadTextMinSize = 12.sp
private val overheadTextSize = 14.sp
private val verticalTextSpacerSize = 4.dp
private val headerTextSize = 20.sp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopNewsOverviewCardV2(context: Context, teaser: TeaserEntity, position: TopNewsOverviewPosition, onClick: () -> Unit) {
    // Each color asks AppThemeProvider for dark mode on its own; dark mode picks the dark variant
    // and light mode picks white, red or black.
    val backgroundColor = when (AppThemeProvider.isAppInDarkMode()) {
        true -> greenCardBackgroundDark
        else -> Color.White
    }
    val overheadColor = when (AppThemeProvider.isAppInDarkMode()) {
        true -> focusRedDark
        else -> focusRed
    }
    val headlineColor = when (AppThemeProvider.isAppInDarkMode()) {
        true -> Color.White
        else -> Color.Black
    }
    val iconColor = when (AppThemeProvider.isAppInDarkMode()) {
        true -> Color.White
        else -> Color.Black
    }
    val backgroundTransparentModifier = Modifier.background(Color.Transparent)
    // Both the overhead and the headline use this bold caption style sized to headlineTextSize,
    // and each call gives its own FontSizeRange.
    val renderHiddenEllipsisText = MaterialTheme.typography.caption.copy(
        fontSize = headlineTextSize,
        fontWeight =  FontWeight.Bold
    )
    // Padding comes before height, so the 125dp applies inside the padding: the card is 125dp tall
    // and takes 4 + 125 + 8 = 137dp vertically.
    val cardModifier = Modifier
            .padding(start = horizontalPadding, top = topPadding, end = horizontalPadding, bottom = bottomPadding)
            .height(teaserCardHeight)

    val shape = RoundedCornerShape(cornerShapeRadius)
    Column() {
        // TopStories composes nothing unless position is TopElement, so only the first card gets
        // the header.
        TopStories(stringResource(id = R.string.top_news_overview_header_text), headlineColor, position)
        Card(
            onClick = onClick,
            modifier = cardModifier,
            shape = shape,
            backgroundColor = backgroundColor,
            elevation = cardElevation
        ) {
            // The two child columns overlap; the text column keeps the TopStart default while the
            // star column is aligned to TopEnd.
            Box(contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.align(Alignment.TopEnd)) {
                    // Any message reported by FavoriteStarImage is shown as a long Toast with the
                    // caller's context.
                    FavoriteStarImage(teaser, color = iconColor) { message ->
                        Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                Column(modifier = Modifier.padding(
                    start = textCardStartPadding,
                    top = textCardVerticalPadding,
                    end = textCardEndPadding,
                    bottom = textCardVerticalPadding,
                )) {

                    // The row aligns children to the bottom, but each icon Box overrides this with
                    // CenterVertically.
                    Row(modifier = backgroundTransparentModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {

                        // The live dot is checked separately from the type, so a teaser flagged
                        // live can show both the dot and a play or gallery icon.
                        if (teaser.hasLiveFlag()) {
                            Box(modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(end = iconPadding)
                                .size(liveDotSize)
                            ) {
                                LiveDotAnimation()
                            }
                        }

                        // VIDEO and VIDEO_LIVE share the play icon; since GALLERY is a different
                        // value, at most one type icon appears.
                        if (teaser.teaserType == TeaserType.VIDEO || teaser.teaserType == TeaserType.VIDEO_LIVE)
                            Box(modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(end = iconPlayPadding)
                                .size(iconSize)
                            ) {
                                Icon(Icons.Default.PlayArrow, "video", tint = overheadColor)
                            }

                        if (teaser.teaserType == TeaserType.GALLERY)
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = iconPadding)
                            ) {
                                    Icon(painterResource(id = R.drawable.ic_gallery),
                                        "gallery",
                                        modifier = Modifier.size(iconSize),
                                        tint = overheadColor)
                            }

                        // The overhead must be non-null, otherwise the !! throws a
                        // NullPointerException during composition; it wraps to at most two lines.
                        AutoResizedText(
                            teaser.overhead!!,
                            fontSizeRange = FontSizeRange(min = overheadTextMinSize, max = overheadTextSize),
                            color = overheadColor,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = renderHiddenEllipsisText
                        )
                    }
                    Spacer(modifier = Modifier.height(verticalTextSpacerSize))
                    // The headline must also be non-null; it fills the column width and is cut
                    // with an ellipsis after three lines.
                    AutoResizedText(
                        teaser.headline!!,
                        fontSizeRange = FontSizeRange(min = headlineTextMinSize, max = headlineTextSize),
                        color = headlineColor, modifier = backgroundTransparentModifier.fillMaxWidth(),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        style = renderHiddenEllipsisText
                    )
                }
            }
        }
    }
}

@Composable
fun TopStories(text: String, color: Color, position: TopNewsOverviewPosition) {
    // The dimension's numeric value is reused as sp, so a resource value of 2 becomes a letter
    // spacing of 2.sp.
    val renderHiddenEllipsisText = MaterialTheme.typography.caption.copy(
        fontSize = headerTextSize,
        fontWeight =  FontWeight.Bold,
        letterSpacing = dimensionResource(id = R.dimen.spacing_default_compose).value.sp
    )
    // The header is only shown above the first card
    if (position == TopNewsOverviewPosition.TopElement) {
        // The bottom padding matches the card's bottom padding, and the card's own 4dp top padding
        // adds to the gap below the header.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = horizontalPadding, bottom = bottomPadding),
            color = color,
            style = renderHiddenEllipsisText
        )
    }
}
