/*
 * A Compose-backed list item that shows one top news teaser as one of three card layouts, chosen
 * by the variant a Hilt view model returns. Item builds the view and calls setup before it is
 * composed, so Content can read the teaser and position fields; a null teaser draws nothing. A
 * card click logs a Firebase event only when the card importance remote config is enabled, sends a
 * Tealium click event through trackClickEvent, then navigates through startTopNewsNavigation. The
 * recycler callbacks handle and onMovedToScrapHeap do nothing.
 */
package de.obvovan.focus.top_news_overview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.ui.activity.WebArticleActivity
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.intent_filter.FocusUriMatcher
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.util.remote_config.ArticleRemoteConfig
import de.obvovan.focus.remote_config.CardImportanceTeaserRemoteConfig
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.top_news_overview.first_variant.TopNewsOverviewCardV1
import de.obvovan.focus.top_news_overview.second_variant.TopNewsOverviewCardV2
import de.obvovan.focus.top_news_overview.third_variant.TopNewsOverviewCardV3
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.firebase.CardImportanceTeaserClickFAEvent
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.utils.AppReviewRequestPoint

class TopNewsOverview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr), RecyclerItemView<TopNewsOverview.Item> {
    /**
     * Null until setup runs, and Content draws nothing while it stays null.
     */
    private var teaserEntity: TeaserEntity? = null
    /**
     * Stays TopElement unless setup passes another position.
     */
    private var topNewsPosition: TopNewsOverviewPosition = TopNewsOverviewPosition.TopElement

    /**
     * These are plain fields, not Compose state, so changing them after the first composition does
     * not by itself redraw the card.
     */
    fun setup(teaser: TeaserEntity?, position: TopNewsOverviewPosition) {
        teaserEntity = teaser
        topNewsPosition = position
    }

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<TopNewsOverviewViewModel>()
        teaserEntity?.let {
            // Only V1, V2 and V3 get a card. TopNewsOverviewDefault and any other variant fall to
            // the empty branch.
            when (viewModel.getTopNewsOverviewVariant()) {
                is TopNewsOverviewVariant.TopNewsOverviewV1 -> {
                    // V1 asks for a 21:9 image URL, V3 asks for 2:1, and V2 gets no image URL.
                    TopNewsOverviewCardV1(
                        context,
                        teaser = it,
                        imageUrl = it.image?.getUrl(
                            ImageEntity.ImageFormat.RATIO_21X9,
                            R.dimen.image_ratio_article_original,
                        ),
                        position = topNewsPosition,
                        onClick = {
                            if (CardImportanceTeaserRemoteConfig().getCardImportanceTeaserItem().enabled) {
                                // The remote config is read again on every click, so a changed
                                // flag takes effect without rebuilding the card.
                                AnalyticsTracker.logFaEvent(
                                    CardImportanceTeaserClickFAEvent(
                                        it,
                                    ),
                                )
                            }
                            trackClickEvent(it)
                            startTopNewsNavigation(it)
                        },
                    )
                }

                is TopNewsOverviewVariant.TopNewsOverviewV2 -> {
                    TopNewsOverviewCardV2(
                        context,
                        teaser = it,
                        position = topNewsPosition,
                        onClick = {
                            if (CardImportanceTeaserRemoteConfig().getCardImportanceTeaserItem().enabled) {
                                AnalyticsTracker.logFaEvent(
                                    CardImportanceTeaserClickFAEvent(
                                        it,
                                    ),
                                )
                            }
                            trackClickEvent(it)
                            startTopNewsNavigation(it)
                        },
                    )
                }

                is TopNewsOverviewVariant.TopNewsOverviewV3 -> {
                    TopNewsOverviewCardV3(
                        context,
                        teaser = it,
                        imageUrl = it.image?.getUrl(
                            ImageEntity.ImageFormat.RATIO_2X1,
                            R.dimen.image_ratio_article_original,
                        ),
                        position = topNewsPosition,
                        onClick = {
                            if (CardImportanceTeaserRemoteConfig().getCardImportanceTeaserItem().enabled) {
                                AnalyticsTracker.logFaEvent(
                                    CardImportanceTeaserClickFAEvent(
                                        it,
                                    ),
                                )
                            }
                            trackClickEvent(it)
                            startTopNewsNavigation(it)
                        },
                    )
                }

                else -> {
                    // no card for the other variants
                }
            }
        }
    }

    internal fun startTopNewsNavigation(teaser: TeaserEntity) {
        // With web view navigation on, the teaser URL opens in WebArticleActivity. Otherwise the
        // teaser builds its own intent.
        if (ArticleRemoteConfig().articleWebViewNavigation) {
            val articleUrl = teaser.url
            WebArticleActivity.openWebArticleActivity(context, articleUrl)
        } else {
            val intent = teaser.getIntent(context)
            // A host that implements AppReviewRequestPoint starts the activity itself, so it can
            // trigger the app review flow. Other contexts go through IntentUtils.
            if (context is AppReviewRequestPoint) {
                (context as AppReviewRequestPoint).startActivityToTriggerAppReviewFlow(intent)
            } else {
                IntentUtils.startActivity(context, intent)
            }
        }
    }

    internal fun trackClickEvent(teaser: TeaserEntity) {
        val unknownInternalUrlValue =
            FocusUriMatcher.getInstance().match(Uri.parse(teaser.url)) == -1
        // Only positions containing "main" are tracked, and every other teaser click sends no
        // Tealium event.
        if (teaser.trackingEntity.teaserPosition.contains("main")) {
            // we decrement the position by 1 (besides top news overview, inside main container), to every main element,
            // to be capable of matching the displayed main id (main_x), and the tracking entity (main_x -1),
            // so that the main_1 will be = main_0 within tracking
            var teaserPositionWithDecrementedValue =
                teaser.trackingEntity.teaserPosition.replace("main_", "").toIntOrNull()
            // Example: "main_3" gives 3, which is decremented to 2 and tracked as "home_2". Since
            // "main_0" is not above 0, it stays 0.
            if (teaserPositionWithDecrementedValue != null && teaserPositionWithDecrementedValue > 0) {
                teaserPositionWithDecrementedValue--
            }
            // A remainder that is not a number, for example when "main" appears without "main_",
            // gives null, and no event is sent.
            if (teaserPositionWithDecrementedValue != null) {
                TealiumHelper.trackEvent(
                    ElementClickEvent(
                        teaser.teaserType.value,
                        "teaser",
                        "home_" + teaserPositionWithDecrementedValue,
                        teaser.url,
                        unknownInternalUrlValue,
                    ),
                )
            }
        }
    }

    override fun handle(item: Item) {
        // unused
    }

    override fun onMovedToScrapHeap() {
        // unused
    }

    /**
     * As an unrecyclable item, it builds a new view for each use and calls setup on it before
     * returning.
     */
    class Item(private val teaser: TeaserEntity?, private val position: TopNewsOverviewPosition) :
        UnrecyclableItem<TopNewsOverview> {
        override fun createView(context: Context): TopNewsOverview {
            return TopNewsOverview(context = context).apply {
                setup(teaser, position)
            }
        }
    }
}
