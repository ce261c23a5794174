/*
 * Renders a carousel as a featured-event block. The first teaser becomes a large image with
 * overhead, headline and live or video badges, and the rest appear below as medium article cards:
 * a two-column grid on large devices, a single stacked column otherwise. ExceptionalEvent derives
 * everything from the CarouselEntity's items, keeping non-teaser entries as nulls so positions
 * stay aligned, and hands the shared ExceptionalEventViewModel to the card layouts. Views and
 * clicks are reported with the teaser's position in the carousel: 0 for the main teaser and 1
 * upwards for the others. A section button at the bottom appears only when the carousel has a
 * target URL.
 */
package de.obvovan.focus.ui.widget.exceptional_event

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import de.obvovan.focus.R
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.image.ImageUrlBuilder
import de.obvovan.focus.overview.OverviewFragment
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.ui.common.HighlightedText
import de.obvovan.focus.ui.common.fadeInOutAnimation
import de.obvovan.focus.ui.common.articles.MediumArticleView
import de.obvovan.focus.ui.theme.Aqua20
import de.obvovan.focus.ui.theme.Aqua70
import de.obvovan.focus.ui.theme.Gray90
import de.obvovan.focus.ui.theme.Red20
import de.obvovan.focus.ui.theme.SemitransparentBlack
import de.obvovan.focus.ui.theme.TopicBoxBackgroundDark
import de.obvovan.focus.ui.theme.White10
import de.obvovan.focus.view.carousel.CarouselEntity

/**
 * titleHeight is internal, so it is visible across the module; the other dimensions below are
 * private to this file.
 */
internal val titleHeight = 20.dp
private val buttonBorderStroke = 1.dp
private val horizontalArticleCardPadding = 12.dp
private val verticalArticleCardPadding = 8.dp
private val horizontalTitleBoxPadding = 12.dp
private val badgesHeight = 20.dp

@Composable
fun ExceptionalEvent(
    modifier: Modifier,
    carouselEntity: CarouselEntity,
    trackingIndex: Int,
    navigateToMainArticle: () -> Unit,
    navigateToSection: () -> Unit,
) {
    // One view model instance from Hilt serves this composable and every card below, so all
    // tracking calls go through the same object.
    val viewModel = hiltViewModel<ExceptionalEventViewModel>()
    val context = LocalContext.current
    // The channel name is read from the overview fragment through the context and is only passed
    // on to the view-shown tracking call.
    val channelName = OverviewFragment.getChannelNameFromOverviewFragment(context)
    val density = LocalDensity.current

    // Entries that are no teasers stay in the list as null
    val exceptionalEventTeasers =
        carouselEntity.items?.map { it as? TeaserEntity }.orEmpty()

    // Null or blank titles become null, which skips the red title box entirely instead of drawing
    // an empty strip.
    val titleText = carouselEntity.title?.takeIf { it.isNotBlank() }
    // This is null when the carousel has no items or its first item is not a TeaserEntity, and
    // every main-article element below then falls back to being hidden or empty.
    val mainExceptionalEventTeaser =
        carouselEntity.items?.firstOrNull() as? TeaserEntity
    // The image URL is built from the image's akamaiInfos when they exist, using 21:9 on large
    // devices and square otherwise; this matches the aspect ratio given to the Image further down.
    val imageUrl = if (mainExceptionalEventTeaser?.image?.akamaiInfos != null) {
        ImageUrlBuilder.buildImageUrl(
            if (DeviceProperties.isLargeOrXLargeDevice()) ImageEntity.ImageFormat.RATIO_21X9 else ImageEntity.ImageFormat.SQUARE,
            1000,
            mainExceptionalEventTeaser.image
        )
    } else {
        // Without akamaiInfos the raw image URL is used, and with no teaser or image the painter
        // receives null.
        mainExceptionalEventTeaser?.image?.url
    }

    // The main teaser is dropped, so the large-screen grid shows only the rest; a list of zero or
    // one entry yields an empty list.
    val otherExceptionalEventTeasers =
        if (exceptionalEventTeasers.size > 1) {
            exceptionalEventTeasers.drop(1)
        } else {
            emptyList()
        }

    // This holds the measured main image height in dp; it is written from onGloballyPositioned on
    // each layout pass.
    val mainArticleBoxHeight = remember { mutableStateOf(0.dp) }
    // With Unit as key, this effect runs once when the block enters composition and is not
    // relaunched when carouselEntity or trackingIndex change on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewShowed(channelName, trackingIndex)
        mainExceptionalEventTeaser?.let {
            // The main teaser's view is tracked with index 0, its position in the carousel items.
            viewModel.trackTeaserView(carouselEntity, it, 0)
        }
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // The references tie the overlays to the main image: the gradient ends at the headline
        // panel, the overhead sits on top of that panel, and the section area starts under the
        // image.
        val (titleBox, mainArticle,
            overheadText, live, bottomGradientBox, sectionHeader) = createRefs()
        titleText?.let {
            // zIndex 1 draws the title box above the main image, which is also pinned to the
            // parent's top-start corner.
            Box(
                modifier = Modifier
                    .constrainAs(titleBox) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .zIndex(1f)
                    .background(Red20)
                    .padding(start = horizontalTitleBoxPadding, end = horizontalTitleBoxPadding)
                    .height(titleHeight),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = titleText,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = White10,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
        Box(
            modifier = Modifier
                .constrainAs(mainArticle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // A click tracks the first entry only if it is a teaser, but navigateToMainArticle is
            // called in every case.
            Image(
                modifier = Modifier
                    .clickable(onClick = {
                        exceptionalEventTeasers.firstOrNull()?.let {
                            viewModel.trackTeaserClick(carouselEntity, it, 0)
                        }
                        navigateToMainArticle()
                    })
                    .aspectRatio(
                        if (DeviceProperties.isLargeOrXLargeDevice()) 21f / 9f else 1f
                    )
                    .onGloballyPositioned {
                        // The pixel height is converted to dp with the density captured at the top
                        // of the composable.
                        mainArticleBoxHeight.value = with(density) { it.size.height.toDp() }
                    },
                painter = rememberAsyncImagePainter(model = imageUrl),
                contentDescription = null,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )
        }
        // The gradient spans from the top of the layout down to the headline panel, darkening the
        // image from transparent to semi-transparent black so it meets the panel's own
        // semi-transparent background.
        Box(
            modifier = Modifier
                .constrainAs(bottomGradientBox) {
                    top.linkTo(parent.top)
                    bottom.linkTo(live.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            SemitransparentBlack
                        )
                    )
                )
        )
        // The overhead label is bottom-aligned to the top of the headline panel, so it sits just
        // above the headline over the image.
        mainExceptionalEventTeaser?.overhead?.let {
            HighlightedText(
                Modifier
                    .constrainAs(overheadText) {
                        start.linkTo(mainArticle.start)
                        bottom.linkTo(live.top)
                    },
                Modifier.height(badgesHeight),
                it,
                MaterialTheme.typography.titleLarge.copy(
                    color = White10,
                    textAlign = TextAlign.Left
                ),
                White10,
                2,
                TextOverflow.Ellipsis,
                16.dp,
                10.dp,
                Red20
            )
        }
        // Missing teasers count as having no live flag, no video and no video type, which leads to
        // the plain-spacer branch below.
        val teaserHasLiveFlag = mainExceptionalEventTeaser?.hasLiveFlag() ?: false
        val teaserHasVideo = mainExceptionalEventTeaser?.hasVideo() ?: false
        val videoTeaser = mainExceptionalEventTeaser?.teaserType == TeaserType.VIDEO
        // The headline panel is pinned to the bottom of the main image with full image width, so
        // it overlays the image rather than following it.
        Column(
            modifier = Modifier
                .constrainAs(live) {
                    start.linkTo(mainArticle.start)
                    end.linkTo(mainArticle.end)
                    bottom.linkTo(mainArticle.bottom)
                    width = Dimension.fillToConstraints
                }
                .background(SemitransparentBlack),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            mainExceptionalEventTeaser?.headline?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 16.dp, end = 10.dp),
                    color = White10,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = MaterialTheme.typography.headlineLarge.copy(
                        color = White10,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Left,
                    )
                )
            }
            // Without any badge, a 16dp spacer closes the panel; otherwise the badges are followed
            // by an 8dp spacer.
            if (!teaserHasLiveFlag && !teaserHasVideo && !videoTeaser) {
                Spacer(modifier = Modifier.height(16.dp))
            } else {
                LiveAndVideoLabels(
                    teaserHasLiveFlag = teaserHasLiveFlag,
                    teaserHasVideo = teaserHasVideo,
                    videoTeaser = videoTeaser
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
        // The section area is constrained below the main image and takes the image's full width;
        // its background follows the app's dark-mode setting.
        Column(
            modifier = Modifier
                .constrainAs(sectionHeader) {
                    top.linkTo(mainArticle.bottom)
                    start.linkTo(mainArticle.start)
                    end.linkTo(mainArticle.end)
                    width = Dimension.fillToConstraints
                }
                .background(
                    if (AppThemeProvider.isAppInDarkMode()) {
                        TopicBoxBackgroundDark
                    } else {
                        Aqua20
                    }
                )
                .padding(top = 16.dp, bottom = verticalArticleCardPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Large devices get the list without the main teaser, while small devices get the full
            // list and skip its first entry themselves; both yield the same tracking indices.
            if (DeviceProperties.isLargeOrXLargeDevice()) {
                ExceptionalEventLargeScreenLayout(
                    otherExceptionalEventTeasers, carouselEntity, viewModel
                )
            } else {
                ExceptionalEventSmallScreenLayout(
                    exceptionalEventTeasers, carouselEntity, viewModel
                )
            }
            // The button appears only when targetUrl is non-null; the URL itself is not used here,
            // and the click goes to navigateToSection.
            carouselEntity.targetUrl?.let {
                val buttonColor = if (AppThemeProvider.isAppInDarkMode()) {
                    White10
                } else {
                    Aqua70
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedButton(
                        modifier = Modifier.height(32.dp),
                        shape = RoundedCornerShape(percent = 80),
                        onClick = { navigateToSection.invoke() },
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = buttonColor
                        ),
                        border = BorderStroke(
                            buttonBorderStroke,
                            buttonColor
                        ),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 0.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.exceptional_event_section_button),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ExceptionalEventLargeScreenLayout(
    items: List<TeaserEntity?>,
    carouselEntity: CarouselEntity,
    viewModel: ExceptionalEventViewModel,
) {
    // cardHeight is kept in pixels and starts at 80 until a card reports its measured height.
    val density = LocalDensity.current
    val cardHeight = remember { mutableIntStateOf(80) }
    val cardBoxHeight = remember { mutableStateOf(0.dp) }
    // Two columns: one row per pair of teasers plus one spare row
    val exceptionalEventSectionHeight =
        with(density) { ((items.size / 2 + 1) * cardHeight.intValue + 60).toDp() }
    // The grid gets a fixed height computed from the item count, so it can sit inside the section
    // Column without measuring unbounded height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .height(exceptionalEventSectionHeight)
            .padding(
                start = horizontalArticleCardPadding,
                end = horizontalArticleCardPadding,
                bottom = verticalArticleCardPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(verticalArticleCardPadding),
        horizontalArrangement = Arrangement.spacedBy(horizontalArticleCardPadding),
    ) {
        // Null entries still occupy a grid cell but render nothing, so positions in the grid stay
        // aligned with the list.
        itemsIndexed(items) { index, item ->
            item?.let {
                ExceptionalEventArticleLayout(
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        cardHeight.intValue = coordinates.size.height
                        // Each card's position callback overwrites both heights, so the last card
                        // measured decides the value used for every row.
                        cardBoxHeight.value = with(density) { coordinates.size.height.toDp() }
                    },
                    carouselEntity = carouselEntity,
                    item = it,
                    index = index + 1,
                    viewModel = viewModel
                )
            }
        }
    }
}

@Composable
fun ExceptionalEventSmallScreenLayout(
    items: List<TeaserEntity?>,
    carouselEntity: CarouselEntity,
    viewModel: ExceptionalEventViewModel,
) {
    // The first teaser is already shown as main article
    var counter = 0
    // The counter counts every entry, null ones included, so index matches the position in the
    // carousel items; e.g. with [main, null, teaser] the last card is tracked with index 2.
    items.forEach { teaser ->
        if (counter != 0) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // A null entry still produces an empty Row, which adds nothing visible.
                teaser?.let {
                    ExceptionalEventArticleLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = horizontalArticleCardPadding,
                                end = horizontalArticleCardPadding,
                                bottom = verticalArticleCardPadding,
                            ),
                        carouselEntity = carouselEntity,
                        item = it,
                        index = counter,
                        viewModel = viewModel
                    )
                }
            }
        }
        // The increment happens after the check, so only position 0 is skipped.
        counter++
    }
}

@Composable
fun LiveAndVideoLabels(teaserHasLiveFlag: Boolean, teaserHasVideo: Boolean, videoTeaser: Boolean) {
    Row(
        modifier = Modifier.padding(start = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The live badge is animated with fadeInOutAnimation; the video badge is not.
        if (teaserHasLiveFlag) {
            LabelCard(
                modifier = Modifier
                    .fadeInOutAnimation(0.3f)
                    .height(badgesHeight),
                cardBackgroundColor = Red20,
                iconRes = R.drawable.ic_dot,
                textRes = R.string.live_text,
            )
        }
        // The video badge shows for any teaser that has video or is of the VIDEO type; its text
        // reads as a video teaser only for the VIDEO type and as "with video" otherwise. Live and
        // video badges can both appear side by side.
        if (teaserHasVideo || videoTeaser) {
            LabelCard(
                modifier = Modifier.height(badgesHeight),
                cardBackgroundColor = Gray90.copy(alpha = 0.55f),
                iconRes = R.drawable.ic_play,
                textRes = if (videoTeaser) {
                    R.string.video_teaser_label
                } else {
                    R.string.mit_video_teaser_label
                },
            )
        }
    }
}

@Composable
fun LabelCard(
    cardBackgroundColor: Color,
    @DrawableRes
    iconRes: Int,
    @StringRes
    textRes: Int,
    modifier: Modifier = Modifier,
) {
    // The card always uses its own padding modifier; the caller's modifier is applied to the icon
    // image instead, so the badge height passed in sizes the icon.
    Card(
        modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 8.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardBackgroundColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = modifier,
                colorFilter = ColorFilter.tint(Color.White),
                painter = painterResource(id = iconRes),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(id = textRes),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight(700)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun ExceptionalEventArticleLayout(
    modifier: Modifier,
    carouselEntity: CarouselEntity,
    item: TeaserEntity,
    index: Int,
    viewModel: ExceptionalEventViewModel,
) {
    // This effect runs each time a card enters composition, so a card that only recomposes in
    // place does not report its view again.
    LaunchedEffect(Unit) {
        viewModel.trackTeaserView(carouselEntity, item, index)
    }
    MediumArticleView(
        modifier = modifier,
        entity = item,
    ) {
        // The trailing lambda is the card's click handler; it tracks with the same carousel
        // position as the view event above.
        viewModel.trackTeaserClick(carouselEntity, item, index)
    }
}
