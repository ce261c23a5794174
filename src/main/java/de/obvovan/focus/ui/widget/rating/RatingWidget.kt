/*
 * Renders a dismissible rating card in Jetpack Compose whose content comes entirely from state
 * held in RatingWidgetViewModel. RatingWidget reads that state each time it composes and picks a
 * side-by-side Row on wide screens or a stacked Column otherwise. Inside that layout it places
 * RatingWidgetHeader, StarRatingLayout and ThankYouLayout. Taps go back out through the view
 * model's onRatingClicked and onCloseClicked, and onViewShowed reports that the card was shown.
 * Colors come from AppThemeProvider's dark or light palette rather than MaterialTheme's color
 * scheme, while text styles use MaterialTheme typography.
 */
package de.obvovan.focus.ui.widget.rating

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.obvovan.focus.R
import de.obvovan.focus.overview.OverviewFragment
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.theme.darkThemeColors
import de.obvovan.focus.ui.theme.gray20
import de.obvovan.focus.ui.theme.gray50
import de.obvovan.focus.ui.theme.lightThemeColors
import de.obvovan.focus.ui.theme.yellow10

/**
 * Every visibility flag, the rating and the text resource ids are read from viewModel here during
 * composition, so the card shows whatever the view model currently holds.
 */
@Composable
fun RatingWidget(wideScreen: Boolean, trackingIndex: Int, viewModel: RatingWidgetViewModel) {
    // Returning before the LaunchedEffect means a disabled widget neither draws anything nor
    // reports a view.
    if (!viewModel.widgetEnabled.value) {
        return
    }

    // The channel name is looked up from the current context on every composition and is sent only
    // with the view report.
    val channelName = OverviewFragment.getChannelNameFromOverviewFragment(LocalContext.current)

    // Keyed on trackingIndex, the report runs once when the card enters composition and again only
    // if trackingIndex changes; a new channelName alone does not relaunch it, and recompositions
    // do not repeat it.
    LaunchedEffect(trackingIndex) {
        viewModel.onViewShowed(trackingIndex, channelName)
    }

    val isDarkMode = AppThemeProvider.isAppInDarkMode()
    val currentColors = if (isDarkMode) darkThemeColors else lightThemeColors
    val backgroundColor = currentColors.surface
    // Used only to tint the close icon, so it stays muted against the card surface in both themes.
    val borderIconColor = if (isDarkMode) gray20 else gray50
    val contentPaddingSides = dimensionResource(R.dimen.view_article_text_padding_sides)
    val borderRadius = 8.dp

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = contentPaddingSides,
                top = dimensionResource(R.dimen.widget_padding_sides),
                end = contentPaddingSides,
                bottom = dimensionResource(R.dimen.carousel_card_page_padding)
            ),
        shape = RoundedCornerShape(borderRadius),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        // The Box lets the close icon float over the top-end corner of whichever layout is chosen
        // below.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Wide screens spread the header, stars and thank-you text evenly in one row; narrow
            // screens stack them with a 16dp gap under the header and center the stars and
            // thank-you text.
            if (wideScreen) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title id is passed straight to stringResource, so it must name a real
                    // string; a null header id yields a null description and the header then shows
                    // only the title.
                    val title: String = stringResource(viewModel.widgetTitleTextResId.intValue)
                    val description: String? = viewModel.widgetHeaderTextResId.value?.let { stringResource(it) }

                    RatingWidgetHeader(description, title)

                    // The star and thank-you flags are checked independently, so both, one or
                    // neither can appear at once.
                    if (viewModel.starLayoutVisible.value) {
                        StarRatingLayout(viewModel.currentRating.intValue, { rating ->
                            viewModel.onRatingClicked(rating)
                        })
                    }

                    if (viewModel.thankYouLayoutVisible.value) {
                        ThankYouLayout()
                    }
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val title: String = stringResource(viewModel.widgetTitleTextResId.intValue)
                    val description: String? = viewModel.widgetHeaderTextResId.value?.let { stringResource(it) }

                    RatingWidgetHeader(description, title, Modifier.fillMaxWidth())

                    Spacer(modifier = Modifier.height(16.dp))

                    if (viewModel.starLayoutVisible.value) {
                        StarRatingLayout(
                            viewModel.currentRating.intValue,
                            { rating ->
                                viewModel.onRatingClicked(rating)
                            },
                            Modifier.align(Alignment.CenterHorizontally)
                        )
                    }

                    if (viewModel.thankYouLayoutVisible.value) {
                        ThankYouLayout(
                            Modifier.align(Alignment.CenterHorizontally)
                        )
                    }
                }
            }

            // Drawn after the layout inside the Box, the icon sits on top of it at the TopEnd
            // corner.
            if (viewModel.closeVisible.value) {
                Icon(
                    painter = painterResource(R.drawable.ic_close_circle),
                    contentDescription = "Close",
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.TopEnd)
                        .clickable { viewModel.onCloseClicked() },
                    tint = borderIconColor
                )
            }
        }
    }
}

/**
 * Lays out a fixed 42dp logo, a 12dp gap, then a column with the optional header line above the
 * title.
 */
@Composable
fun RatingWidgetHeader(headerText: String?, titleText: String, modifier: Modifier = Modifier) {
    val isDarkMode = AppThemeProvider.isAppInDarkMode()
    val currentColors = if (isDarkMode) darkThemeColors else lightThemeColors
    val onBackground = currentColors.onBackground

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(R.drawable.app_rating_logo),
            contentDescription = "App Icon",
            modifier = Modifier.size(42.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 2dp spacer lives inside let, so no empty gap is left above the title when
            // headerText is null.
            headerText?.let {
                Text(
                    text = it,
                    color = onBackground,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(2.dp))
            }
            Text(
                text = titleText,
                color = onBackground,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}

/**
 * Stateless row of five stars: star i is filled when i <= rating. For example, rating 3 fills
 * stars 1 to 3 and outlines 4 and 5. A rating of 0 or less outlines all five, and anything above 5
 * fills all five. Tapping star i passes i to onRatingChanged, and the display changes only when
 * the caller supplies a new rating.
 */
@Composable
fun StarRatingLayout(rating: Int, onRatingChanged: (Int) -> Unit, modifier: Modifier = Modifier) {
    val starColor = yellow10

    Row(
        modifier = modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        for (i in 1..5) {
            val starResId = if (i <= rating) {
                R.drawable.ic_star_filled
            } else {
                R.drawable.ic_star_outlined
            }

            Icon(
                painter = painterResource(starResId),
                contentDescription = "Star $i",
                modifier = Modifier
                    .size(32.dp)
                    .clickable {
                        onRatingChanged(i)
                    },
                tint = starColor
            )
        }
    }
}

/**
 * Shows a single fixed emoji at 40sp; the caller's modifier is used only to position it.
 */
@Composable
fun ThankYouLayout(modifier: Modifier = Modifier) {
    Text(
        text = "🎉",
        modifier = modifier,
        fontSize = 40.sp
    )
}
