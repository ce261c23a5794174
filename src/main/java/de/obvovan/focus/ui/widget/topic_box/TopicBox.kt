/*
 * Renders a topic box from a carousel entity: an optional full-width banner image, then a coloured
 * panel with the title, up to three teaser cards and, for the plus variant, a read-more button.
 * TopicBox obtains a Hilt view model, reports the view once, and collects the view model's uiEvent
 * flow to start navigation with the current context. Clicks and visibility callbacks are passed to
 * the view model, which decides what to track or emit; this composable only turns emitted events
 * into activity starts. The view model's answer on whether the box is the plus variant sets the
 * background, icon, paywall flags and button.
 */
package de.obvovan.focus.ui.widget.topic_box

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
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
import de.obvovan.focus.ui.common.articles.LargeArticleView
import de.obvovan.focus.ui.common.articles.MediumArticleView
import de.obvovan.focus.ui.common.onAttachAndVisible
import de.obvovan.focus.ui.theme.aqua20
import de.obvovan.focus.ui.theme.black10
import de.obvovan.focus.ui.theme.focusPlusRed
import de.obvovan.focus.ui.theme.topicBoxBackgroundDark
import de.obvovan.focus.ui.theme.white10
import de.obvovan.focus.ui.widget.topic_box.common.ReadMoreButton
import de.obvovan.focus.ui.widget.topic_box.common.getGradientBackgroundBrush
import de.obvovan.focus.ui.widget.topic_box.model.TopicBoxUiEvent
import de.obvovan.focus.view.carousel.CarouselEntity

/**
 * Inner padding of the coloured panel; the vertical value applies to both its top and bottom
 * edges.
 */
private val HORIZONTAL_CAROUSEL_CARD_PADDING = 12.dp
private val VERTICAL_CAROUSEL_CARD_PADDING = 12.dp
/**
 * Gap placed after the title row and after every teaser card, so the last card also gets space
 * below it before the button or the panel's end.
 */
private val VERTICAL_ARTICLE_CARD_PADDING = 8.dp

@Composable
fun TopicBox(modifier: Modifier, carouselEntity: CarouselEntity, trackingIndex: Int) {
    // A null item list renders nothing, returning before the view model is obtained; an empty list
    // still shows the banner and title.
    val items = carouselEntity.items ?: return
    val viewModel = hiltViewModel<TopicBoxViewModel>()
    val context = LocalContext.current
    val channelName = OverviewFragment.getChannelNameFromOverviewFragment(context)
    // Keyed on Unit, so the view event fires once per entry into composition rather than on every
    // recomposition, using the channelName and trackingIndex of the first composition.
    LaunchedEffect(Unit) { viewModel.onViewShowed(channelName, trackingIndex) }
    LaunchedEffect(Unit) {
        // Collection runs while this composable stays in composition and stops when it leaves, so
        // events are only handled while the box is shown.
        viewModel.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                is TopicBoxUiEvent.NavigateToFocusPlusLandingPage -> FocusPlusLandingPageActivity.openWebViewActivity(context, uiEvent.url)
                is TopicBoxUiEvent.NavigateToBoxImageDestination -> IntentUtils.openInAppIfPossible(context, uiEvent.url)
            }
        }
    }

    val isTopicForFocusPlus = viewModel.checkIfTopicBoxIsForFocusPlus(carouselEntity)
    // Only TeaserEntity items are shown; other item types in the carousel are dropped.
    val teasers = items.filterIsInstance<TeaserEntity>()
    val isInDarkMode = AppThemeProvider.isAppInDarkMode()
    val configuration = LocalConfiguration.current
    val bannerImageUrl =
        ImageUrlBuilder.buildImageUrl(ImageEntity.ImageFormat.ORIGINAL, context.dpToPx(configuration.screenWidthDp).toInt(), carouselEntity.boxImage?.image)
    // Despite its name this is the caller's modifier with a background added, so the passed
    // modifier ends up on the inner panel, not on the outer Column, and the banner stays outside
    // the coloured area.
    val backgroundBrush = if (isTopicForFocusPlus) modifier.background(getGradientBackgroundBrush(isInDarkMode)) else modifier.background(if (isInDarkMode) topicBoxBackgroundDark else aqua20)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The banner is left out when the built URL is empty.
        if (bannerImageUrl.isNotEmpty()) {
            val imageRequest = ImageRequest.Builder(context).data(bannerImageUrl).crossfade(true).build()
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.onImageBannerClick(carouselEntity, isTopicForFocusPlus) },
                contentScale = ContentScale.FillWidth
            )
        }
        Column(
            modifier = backgroundBrush.padding(horizontal = HORIZONTAL_CAROUSEL_CARD_PADDING, vertical = VERTICAL_CAROUSEL_CARD_PADDING),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A missing title drops the whole row, including the plus icon.
            carouselEntity.title?.let { title ->
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    if (isTopicForFocusPlus) {
                        Image(
                            painter = painterResource(R.drawable.focus_plus_icon_banner),
                            contentDescription = "focus plus",
                            modifier = Modifier.padding(start = 2.dp, end = 8.dp).size(26.dp),
                        )
                    }
                    Text(
                        text = title,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge.copy(color = if (AppThemeProvider.isAppInDarkMode()) white10 else black10, textAlign = TextAlign.Left)
                    )
                }
            }
            Spacer(Modifier.height(VERTICAL_ARTICLE_CARD_PADDING))
            // Example: five teasers give one large card and then two medium cards; the index
            // passed to tracking is the position among teasers, not among all carousel items.
            teasers
                .take(3)
                .forEachIndexed { index, teaserViewModel ->
                    when (index) {
                        0 -> LargeArticleView(
                            modifier = Modifier.onAttachAndVisible { viewModel.trackArticleView(teaserViewModel, carouselEntity, index) },
                            entity = teaserViewModel,
                            isTypeBreakingNews = false,
                            isPaywallIconVisible = isTopicForFocusPlus,
                            teaserCardClick = { viewModel.trackArticleClick(carouselEntity, teaserViewModel, index) }
                        )

                        else -> MediumArticleView(
                            modifier = Modifier.onAttachAndVisible { viewModel.trackArticleView(teaserViewModel, carouselEntity, index) },
                            entity = teaserViewModel,
                            isPaywallIconVisible = isTopicForFocusPlus,
                            teaserCardClick = { viewModel.trackArticleClick(carouselEntity, teaserViewModel, index) }
                        )
                    }
                    Spacer(Modifier.height(VERTICAL_ARTICLE_CARD_PADDING))
                }
            // The button is shown only for the plus variant; its click is passed to the view
            // model, and navigation, if any, arrives through the uiEvent collector.
            if (isTopicForFocusPlus) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                ReadMoreButton(
                    buttonColors = ButtonDefaults.outlinedButtonColors(containerColor = focusPlusRed, contentColor = white10),
                    borderColor = focusPlusRed,
                    buttonText = stringResource(R.string.exceptional_event_more_about_button),
                    onClick = { viewModel.onFocusPlusReadMoreButtonClick(carouselEntity) }
                )
            }
        }
    }
}
