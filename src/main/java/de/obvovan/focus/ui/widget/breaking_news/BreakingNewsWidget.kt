/*
 * Renders a red breaking-news carousel that pages endlessly through the given items, with a
 * subscribe button shown only while the user is not subscribed to breaking-news pushes. State and
 * actions go through a Hilt-provided BreakingNewsViewModel: the widget reports being shown, each
 * newly displayed item and card clicks, and it collects the view model's one-off events to request
 * the notification permission, show a toast or open an article. Subscription state is re-read
 * whenever a push event reports a dismiss and whenever the host lifecycle resumes, through an
 * observer attached for as long as the widget is composed.
 */
package de.obvovan.focus.ui.widget.breaking_news

import android.Manifest
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import dagger.hilt.android.internal.managers.FragmentComponentManager
import de.obvovan.focus.R
import de.obvovan.focus.overview.OverviewFragment
import de.obvovan.focus.ext.showToast
import de.obvovan.focus.ui.activity.WebArticleActivity
import de.obvovan.focus.ui.common.AutoResizedText
import de.obvovan.focus.ui.common.BaseCarouselWidget
import de.obvovan.focus.ui.common.FontSizeRange
import de.obvovan.focus.ui.common.HorizontalPagerType
import de.obvovan.focus.ui.theme.ctaBlue
import de.obvovan.focus.ui.theme.focusRed
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsModel
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsUiEvent
import de.obvovan.focus.domain.model.NewsPushEvent
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Largest size for the subscribe button label; AutoResizedText may shrink the label down to
 * buttonTextMinSize so it stays on one line.
 */
val buttonTextSize = 12.sp

val buttonTextMinSize = 10.sp

@Composable
fun BreakingNewsWidget(
    modifier: Modifier,
    breakingNewsList: List<BreakingNewsModel>,
) {
    val context = LocalContext.current
    val breakingNewsViewModel: BreakingNewsViewModel = hiltViewModel()
    // Starts as true, so the subscribe button stays hidden until the view model's flow actually
    // reports that the user is not subscribed.
    val isBreakingNewsSubscribed = breakingNewsViewModel.isBreakingNewsSubscribed.collectAsState(initial = true)
    // Remembered per view model, so the same observer instance is later both added to and removed
    // from the lifecycle.
    val lifecycleObserver = rememberBreakingNewsLifecycleObserver(breakingNewsViewModel)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A single item gets exactly one page, so it cannot be swiped. Otherwise the pager gets
    // Int.MAX_VALUE pages to scroll without end, and every page index is taken modulo the list
    // size. An empty breakingNewsList shows nothing, because a size of 0 would make that modulo throw.
    if (breakingNewsList.isEmpty()) return
    // For example, with 3 items the pager has Int.MAX_VALUE pages, and page 7 shows item 7 % 3 =
    // 1, the second item.
    val pageCount = if (breakingNewsList.size == 1) 1 else Int.MAX_VALUE
    val pagerState = rememberPagerState(pageCount = { pageCount })

    // The dimension's Dp number is reused as an sp value for both font size and letter spacing, so
    // the text follows the resource but still scales with the user's font setting.
    val documentTextStyle = MaterialTheme.typography.labelSmall.copy(
        fontSize = dimensionResource(R.dimen.text_size_breaking_news).value.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = dimensionResource(R.dimen.spacing_default_compose).value.sp,
    )

    val buttonTextStyle = MaterialTheme.typography.labelSmall.copy(
        fontSize = buttonTextSize,
        fontWeight = FontWeight.Medium,
        letterSpacing = dimensionResource(R.dimen.spacing_default_compose).value.sp,
    )

    // The launcher is registered during composition, which the activity-result API requires before
    // launch can be called from the uiEvent collector below.
    val notificationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Subscribes only after the permission is granted. A denial does nothing. In the
                // feed the context is Hilt's wrapper of the activity.
                breakingNewsViewModel.subscribeToBreakingNews(FragmentComponentManager.findActivity(context) as Activity)
            }
        }

    // Read once per composition and passed to onViewShowed, which runs only on the first
    // composition.
    val channelName = OverviewFragment.getChannelNameFromOverviewFragment(context)

    // Keyed on Unit, so this runs once when the widget enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        breakingNewsViewModel.onViewShowed(channelName)
    }

    LaunchedEffect(Unit) {
        breakingNewsViewModel.newsPushEvent.collect { pushEvent ->
            when (pushEvent) {
                // A push dismiss can change the subscription, so the state behind the subscribe
                // button is fetched again.
                NewsPushEvent.OnDismiss -> breakingNewsViewModel.checkBreakingNewsSubscription()
            }
        }
    }

    LaunchedEffect(Unit) {
        // One-off view model events are handled here because they need the Android context or the
        // permission launcher, which the view model does not hold.
        breakingNewsViewModel.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                is BreakingNewsUiEvent.OnRequestNotificationPermission ->
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                is BreakingNewsUiEvent.OnBreakingNewsSubscribed ->
                    context.showToast(R.string.push_toast_breaking_news_subscribed)
                is BreakingNewsUiEvent.OpenArticle ->
                    WebArticleActivity.openWebArticleActivity(
                        context,
                        uiEvent.articleUrl,
                        uiEvent.videoAutoPlay,
                    )
            }
        }
    }

    // notify viewmodel when new page has been swiped to
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page as well, so the first item is reported as displayed
        // as soon as the widget appears; distinctUntilChanged drops repeats of the same page.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect {
                val breakingNewsItem = breakingNewsList[pagerState.currentPage % breakingNewsList.size]
                breakingNewsViewModel.onBreakingNewsItemDisplayed(breakingNewsItem)
            }
    }

    // maximum number of lines shown for a headline
    val textLinesAllowed = 3

    // The carousel gets the real item count, while pagerState carries the endless page count
    // chosen above.
    BaseCarouselWidget(
        modifier = modifier,
        pageCount = breakingNewsList.size,
        pagerState = pagerState,
        horizontalPagerType = HorizontalPagerType.ExternalLayout,
        showIndicator = false,
        isEnabled = true,
        color = focusRed,
        shape = RoundedCornerShape(dimensionResource(R.dimen.teaser_radius)),
        spacing = 0f,
        onCardClickListener = {
            val item = pagerState.currentPage % breakingNewsList.size
            val breakingNewsModel = breakingNewsList[item]
            breakingNewsViewModel.onBreakingNewsItemClicked(breakingNewsModel)
        },
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.breaking_news_content_horizontal_margin),
                    top = dimensionResource(R.dimen.breaking_news_content_top_margin),
                    end = dimensionResource(R.dimen.breaking_news_content_horizontal_margin),
                    bottom = dimensionResource(R.dimen.breaking_news_content_bottom_margin),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the subscribe button to the end of the row, opposite the title.
            Row(
                modifier = modifier.height(dimensionResource(R.dimen.breaking_news_title_row_height)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.breaking_news_title),
                    color = Color.White,
                    style = documentTextStyle.copy(
                        fontWeight = FontWeight.Medium,
                    ),
                )
                // Once the view model reports a subscription, the state turns true and the button
                // leaves the composition.
                if (isBreakingNewsSubscribed.value.not()) {
                    Button(
                        onClick = {
                            if (isBreakingNewsSubscribed.value.not()) {
                                // FragmentComponentManager.findActivity resolves the Hilt-wrapped
                                // context to its activity, which the view model's subscribe call
                                // needs.
                                breakingNewsViewModel.subscribeToBreakingNews(FragmentComponentManager.findActivity(context) as Activity)
                            } else {
                                breakingNewsViewModel.unsubscribeFromBreakingNews()
                            }
                        },
                        modifier = Modifier.height(dimensionResource(R.dimen.breaking_news_button_height)),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.breaking_news_button_radius_percent)),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = ctaBlue,
                            ),
                        contentPadding = PaddingValues(
                            start = dimensionResource(R.dimen.breaking_news_horizontal_button_content_padding),
                            top = dimensionResource(R.dimen.breaking_news_vertical_button_content_padding),
                            end = dimensionResource(R.dimen.breaking_news_horizontal_button_content_padding),
                            bottom = dimensionResource(R.dimen.breaking_news_vertical_button_content_padding),
                        ),
                    ) {
                        // With maxLines = 1, the label shrinks from 12 sp toward 10 sp to fit
                        // before it is cut with an ellipsis.
                        AutoResizedText(
                            text = stringResource(id = R.string.breaking_news_subscription_button_text),
                            style = buttonTextStyle,
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier,
                            fontSizeRange =
                                FontSizeRange(
                                    min = buttonTextMinSize,
                                    max = buttonTextSize,
                                ),
                        )
                    }
                }
            }
            // Breaking News Item
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Reading pagerState.currentPage here recomposes the headline on every page
                // change; a null headline shows as empty text.
                Text(
                    text =
                        breakingNewsList[pagerState.currentPage % breakingNewsList.size].headline
                            ?: "",
                    color = Color.White,
                    style = documentTextStyle,
                    maxLines = textLinesAllowed,
                )
            }
        }
    }

    // Keyed on lifecycle, so the observer moves to a new lifecycle if the owner changes and is
    // removed when the widget leaves composition. A newly added observer is brought up to the
    // current state, so an already resumed host triggers a subscription check right away.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycle.removeObserver(lifecycleObserver) }
    }
}

/**
 * Builds the observer that re-checks the breaking-news subscription on every ON_RESUME, for
 * example when the user comes back to the screen after leaving it. remember(viewModel) returns the
 * same instance across recompositions, so the DisposableEffect removes exactly the observer it
 * added.
 */
@Composable
fun rememberBreakingNewsLifecycleObserver(viewModel: BreakingNewsViewModel): LifecycleEventObserver =
    remember(viewModel) {
        LifecycleEventObserver { _, event ->
            when (event) {
                // All other lifecycle events are ignored; only resuming triggers a fresh
                // subscription check.
                Lifecycle.Event.ON_RESUME -> viewModel.checkBreakingNewsSubscription()
                else -> Unit
            }
        }
    }
