/*
 * Renders a large-screen topic box from a CarouselEntity: an optional full-width banner image, a
 * header row with the box title, and a two-column grid showing at most the first three article
 * teasers. Tracking, banner and button clicks, and the focus+ check are handed to
 * TopicBoxViewModel. Navigation comes back through its uiEvent flow, which is collected here and
 * turned into activity or intent launches. The grid's height is computed from the tallest teaser
 * measured so far, held in remembered state that each teaser raises after layout.
 */
package de.obvovan.focus.ui.widget.topic_box

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.obvovan.focus.R
import de.obvovan.focus.ext.dpToPx
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.image.ImageUrlBuilder
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.overview.OverviewFragment
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.ui.activity.FocusPlusLandingPageActivity
import de.obvovan.focus.ui.common.onAttachAndVisible
import de.obvovan.focus.ui.common.articles.LargeArticleView
import de.obvovan.focus.ui.theme.aqua20
import de.obvovan.focus.ui.theme.black10
import de.obvovan.focus.ui.theme.focusPlusRed
import de.obvovan.focus.ui.theme.topicBoxBackgroundDark
import de.obvovan.focus.ui.theme.white10
import de.obvovan.focus.ui.widget.topic_box.common.getGradientBackgroundBrush
import de.obvovan.focus.ui.widget.topic_box.common.ReadMoreButton
import de.obvovan.focus.ui.widget.topic_box.model.TopicBoxUiEvent
import de.obvovan.focus.view.carousel.CarouselEntity

/**
 * Inner padding of the coloured content column, applied after its background so the background
 * reaches the edges.
 */
private val HORIZONTAL_CAROUSEL_CARD_PADDING = 12.dp
private val VERTICAL_CAROUSEL_CARD_PADDING = 12.dp
/**
 * Gap between the header row and the teaser grid.
 */
private val VERTICAL_ARTICLE_CARD_PADDING = 8.dp

/**
 * Used both as the spacing between grid cells and as the extra height added to the grid, which
 * covers the one gap between two rows.
 */
private val TEASER_INTERNAL_PADDING = 8.dp

/**
 * Composes nothing at all when carouselEntity.items is null. trackingIndex is passed unchanged to
 * the view-shown tracking call.
 */
@Composable
fun TopicBoxLargeScreen(
    modifier: Modifier,
    carouselEntity: CarouselEntity,
    trackingIndex: Int,
    viewModel: TopicBoxViewModel = hiltViewModel(),
) {
    carouselEntity.items?.let { teasers ->
        val context = LocalContext.current

        // The channel name is read from the hosting overview via the context and used only for
        // view tracking.
        val channelName = OverviewFragment.getChannelNameFromOverviewFragment(context)

        // Keyed on Unit, so this runs once each time the box enters composition. It does not run
        // again on recomposition or when a different carouselEntity is passed.
        LaunchedEffect(Unit) {
            viewModel.onViewShowed(channelName, trackingIndex)
        }

        LaunchedEffect(Unit) {
            // The collection suspends for as long as the box stays in composition and is cancelled
            // when it leaves. Each event opens a destination using the captured context.
            viewModel.uiEvent.collect { event ->
                when (event) {
                    is TopicBoxUiEvent.NavigateToFocusPlusLandingPage -> {
                        FocusPlusLandingPageActivity.openWebViewActivity(context, event.url)
                    }
                    is TopicBoxUiEvent.NavigateToBoxImageDestination -> {
                        IntentUtils.openInAppIfPossible(context, event.url)
                    }
                }
            }
        }
        // Decides the focus+ variant: gradient background, icon, read-more button, paywall icons
        // on teasers and the flag passed with banner clicks.
        val checkIfTopicBoxIsForFocusPlus = viewModel.checkIfTopicBoxIsForFocusPlus(carouselEntity)

        // The safe cast drops any item that is not a TeaserEntity, so articles can be shorter than
        // items.
        val articles = teasers.mapNotNull { it as? TeaserEntity }

        val isAppInDarkMode = AppThemeProvider.isAppInDarkMode()

        // Starts at 0.dp, so on the first pass the grid is only TEASER_INTERNAL_PADDING tall. It
        // only ever grows, and each increase recomposes the box with a taller grid.
        var maxTeaserHeight by remember { mutableStateOf(0.dp) }

        val density = LocalDensity.current

        val imageFormat = ImageEntity.ImageFormat.ORIGINAL
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // The screen width in pixels is given to the URL builder so the banner is requested at the
        // width of the screen.
        val screenWidthPx = context.dpToPx(screenWidthDp).toInt()
        val imageUrl = ImageUrlBuilder.buildImageUrl(imageFormat, screenWidthPx, carouselEntity.boxImage?.image)

        // The focus+ variant gets a gradient brush. Otherwise a solid colour is chosen by the
        // dark-mode flag.
        val boxModifier = if (checkIfTopicBoxIsForFocusPlus) modifier.background(getGradientBackgroundBrush(isAppInDarkMode)) else modifier.background(if (isAppInDarkMode) topicBoxBackgroundDark else aqua20)

        Column {
            // No banner is drawn and nothing is clickable above the content when the built URL is
            // empty.
            if (imageUrl.isNotEmpty()) {
                val imageRequest =
                    ImageRequest.Builder(context)
                        .data(imageUrl)
                        .crossfade(true)
                        .build()

                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The focus+ flag is passed along so the view model can pick the
                                // banner's destination; the result arrives later as a uiEvent.
                                viewModel.onImageBannerClick(carouselEntity, checkIfTopicBoxIsForFocusPlus)
                            },
                    contentScale = ContentScale.FillWidth,
                )
            }
            // Content of the carousel
            Column(
                modifier =
                    boxModifier
                        .padding(
                            horizontal = HORIZONTAL_CAROUSEL_CARD_PADDING,
                            vertical = VERTICAL_CAROUSEL_CARD_PADDING,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Top logo and Read More Button for focus+ teams
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The icon is placed only in the focus+ variant, to the left of the title.
                        if (checkIfTopicBoxIsForFocusPlus) {
                            Image(
                                painter = painterResource(id = R.drawable.focus_plus_icon_banner),
                                contentDescription = "focus plus",
                                modifier =
                                    Modifier.padding(start = 2.dp, end = 8.dp)
                                        .size(26.dp),
                            )
                        }
                        // A null title renders as empty text. The colour is read from the theme
                        // provider again rather than from isAppInDarkMode above.
                        Text(
                            text = carouselEntity.title ?: "",
                            style =
                                MaterialTheme.typography.bodyLarge.copy(
                                    color = if (AppThemeProvider.isAppInDarkMode()) white10 else black10,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Left,
                                ),
                        )
                    }

                    // The read-more button appears only for focus+, pushed to the right edge by
                    // the SpaceBetween arrangement.
                    if (checkIfTopicBoxIsForFocusPlus) {
                        ReadMoreButton(
                            ButtonDefaults.outlinedButtonColors(containerColor = focusPlusRed, contentColor = white10),
                            focusPlusRed,
                            stringResource(R.string.exceptional_event_more_about_button),
                            onClick = {
                                viewModel.onFocusPlusReadMoreButtonClick(carouselEntity)
                            },
                        )
                    }
                }

                Spacer(modifier = Modifier.height(VERTICAL_ARTICLE_CARD_PADDING))

                // First three teasers
                val firstThree = articles.take(3)
                // content height
                val listHeight = (maxTeaserHeight * ((firstThree.count() + 1) / 2)) + TEASER_INTERNAL_PADDING

                // The grid has a fixed height: maxTeaserHeight times the row count
                // (firstThree.count() + 1) / 2 in integer division, plus one padding. For 3
                // teasers with a tallest height of 200dp this gives 200 × 2 + 8 = 408dp. For 1
                // teaser it is 208dp, and for 0 teasers only 8dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.height(listHeight),
                    verticalArrangement = Arrangement.spacedBy(TEASER_INTERNAL_PADDING),
                    horizontalArrangement = Arrangement.spacedBy(TEASER_INTERNAL_PADDING),
                ) {
                    // The index is the position within the first three, and it is used for both
                    // view and click tracking.
                    itemsIndexed(firstThree) { index, article ->
                        LargeArticleView(
                            modifier =
                                Modifier
                                    .onAttachAndVisible {
                                        // View tracking fires from the attach-and-visible
                                        // callback, not on composition.
                                        viewModel.trackArticleView(article, carouselEntity, index)
                                    }
                                    .onGloballyPositioned { coordinates ->
                                        with(density) {
                                            // Converts the measured pixel height to dp with the
                                            // captured density so it can be compared with the dp
                                            // state.
                                            val height = coordinates.size.height.toDp()
                                            // Only a taller teaser updates the state, so cells of
                                            // different heights all fit and the height never drops
                                            // back once it has grown.
                                            if (height > maxTeaserHeight) {
                                                maxTeaserHeight = height
                                            }
                                        }
                                    },
                            entity = article,
                            isTypeBreakingNews = false,
                            isPaywallIconVisible = checkIfTopicBoxIsForFocusPlus,
                            teaserCardClick = {
                                viewModel.trackArticleClick(carouselEntity, article, index)
                            },
                        )
                    }
                }
            }
        }
    }
}
