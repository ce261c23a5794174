/*
 * Renders a carousel entity inside a list as a Compose view. It shows either a teaser pager,
 * optionally with a cover card, or a CTA carousel, and turns clicks and page changes into
 * navigation and Tealium events. Data arrives through setup (called from Item.createView) or
 * handle, which fill the lateinit fields that Content and every tracking method read, so one of
 * them must run before the view composes. The cover card's position depends on a list of
 * already-seen headlines stored in shared preferences.
 */
package de.obvovan.focus.ui.widget.overview_carousel

import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.util.AttributeSet
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.squareup.moshi.Moshi
import de.obvovan.focus.ui.activity.WebArticleActivity
import de.obvovan.focus.article.model.Outboundable
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.intent_filter.FocusUriMatcher
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.util.remote_config.ArticleRemoteConfig
import de.obvovan.focus.resource.ArticleParents
import de.obvovan.focus.teaser.TeaserIntent
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.tracking.tealium.event.ElementSwipeEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.ui.widget.cta_carousel.CtaCarouselWidget
import de.obvovan.focus.utils.AppReviewRequestPoint
import de.obvovan.focus.view.carousel.CarouselCoverItemEntity
import de.obvovan.focus.view.carousel.CarouselCtaItemEntity
import de.obvovan.focus.view.carousel.CarouselEntity
import de.obvovan.focus.view.carousel.CarouselItemEntity
import de.obvovan.focus.view.carousel.CarouselTeaserItemEntity

class OverviewCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr), RecyclerItemView<OverviewCarouselView.Item> {

    /**
     * Content reads this lateinit field without a check, so composing before setup or handle
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var carouselEntity: CarouselEntity

    /**
     * Used only as the target URL of the carousel view event.
     */
    private lateinit var pageCanonicalUrl: String

    /**
     * Ensures the carousel view event is sent at most once per view instance; neither handle nor
     * onMovedToScrapHeap resets it.
     */
    private var viewTracked = false

    fun setup(carouselEntity: CarouselEntity, pageCanonicalUrl: String) {
        this.carouselEntity = carouselEntity
        this.pageCanonicalUrl = pageCanonicalUrl
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content() {

        // When items is null, nothing is composed at all.
        carouselEntity.items?.let { items ->
            val carouselTeasers = mutableListOf<CarouselItemEntity>().apply {
                items.filterIsInstance<CarouselTeaserItemEntity>().let { carouselTeasers ->
                    addAll(carouselTeasers)
                }
            }
            val carouselCtas = items.filterIsInstance<CarouselCtaItemEntity>()
            // Teasers take precedence: the CTA carousel is shown only when there are no teaser
            // items.
            if (carouselTeasers.isNotEmpty()) {
                // add cover item
                if (carouselEntity.title != null && carouselEntity.logoUrl != null && carouselEntity.targetUrl != null) {
                    // The cover is added only when title, logoUrl and targetUrl are all non-null;
                    // targetUrl is what a cover click later navigates to.
                    addCarouselCover(carouselTeasers, carouselEntity.title!!, carouselEntity.logoUrl!!)
                }

                OverviewCarouselWidget(
                    modifier = Modifier.fillMaxWidth(),
                    titleText = carouselEntity.title,
                    teaserList = carouselTeasers,
                    teaserCardClick = { carouselItemEntity, index ->
                        when (carouselItemEntity) {
                            is CarouselTeaserItemEntity -> {
                                // Video teasers build their intent from the URL alone, while every
                                // other type also passes type and id.
                                val intent = when (carouselItemEntity.teaserType) {
                                    TeaserType.VIDEO -> TeaserIntent.createVideoArticleIntent(
                                        context,
                                        carouselItemEntity.url,
                                    )

                                    else -> TeaserIntent.createArticleIntent(
                                        context,
                                        carouselItemEntity.teaserType,
                                        carouselItemEntity.id,
                                        carouselItemEntity.url,
                                    )
                                }

                                // The intent is marked with the STANDARD article parent whichever
                                // branch below consumes it.
                                intent.putExtra(
                                    "de.obvovan.focus.extra.INTENT_EXTRA_ARTICLE_PARENT",
                                    ArticleParents.STANDARD.toString(),
                                )

                                // The click is tracked before the navigation choice, so it is
                                // recorded on every path.
                                trackTeaserClick(carouselItemEntity, index)

                                // Check order matters: CTF-rendered teasers always open as web
                                // articles, an output channel of "native" forces the native intent
                                // even if remote config prefers web view, and only otherwise does
                                // the remote config flag decide.
                                when {
                                    carouselItemEntity.isRenderedByCTF == true -> WebArticleActivity.openWebArticleActivity(
                                        context,
                                        carouselItemEntity.url,
                                    )

                                    carouselItemEntity.outputChannel == "native" -> navigateToNativeArticle(intent)

                                    ArticleRemoteConfig().articleWebViewNavigation -> WebArticleActivity.openWebArticleActivity(
                                        context,
                                        carouselItemEntity.url,
                                    )

                                    else -> navigateToNativeArticle(intent)
                                }
                            }

                            is CarouselCoverItemEntity -> {
                                // click on cover
                                carouselEntity.targetUrl?.let { targetUrl ->
                                    trackCoverClick(targetUrl)
                                    // The target type decides between in-app handling and a custom
                                    // tab; see navigateToSection.
                                    navigateToSection(targetUrl, carouselEntity.targetType)
                                }
                            }
                        }
                    },
                    sectionClick = carouselEntity.targetUrl?.let {
                        {
                            // sectionClick is null when targetUrl is null, so the widget then
                            // receives no header click handler.
                            trackSectionClick(it)
                            navigateToSection(it, carouselEntity.targetType)
                        }
                    },
                    pagerChanged = { carouselItemEntity, index ->
                        if (index == 0 && !viewTracked) {
                            // The first arrival at index 0 sends the view event instead of a
                            // swipe. Later arrivals at index 0 fall into the else branch, which
                            // tracks only teasers: with the cover at 0, going 0→1→0 sends view,
                            // swipe "headline 1", then nothing.
                            trackCarouselView()
                            viewTracked = true
                        } else if (carouselItemEntity is CarouselTeaserItemEntity) {
                            trackSwipe(carouselItemEntity, index)
                        }
                    },
                    isWideScreen = DeviceProperties.isLargeOrXLargeDevice(),
                )
            } else if (carouselCtas.isNotEmpty()) {
                // display cta carousel
                CtaCarouselWidget(
                    modifier = Modifier.fillMaxWidth(),
                    title = carouselEntity.title,
                    ctaList = carouselCtas,
                    ctaClick = { ctaItem, _ ->
                        IntentUtils.openInAppIfPossible(context, ctaItem.targetUrl)
                    },
                )
            }
        }
    }

    /**
     * Shadows the view's context so the smart cast in the check below applies.
     */
    private fun navigateToNativeArticle(intent: Intent) {
        val context = context
        // Activities that implement AppReviewRequestPoint receive the intent so it can go through
        // their app review flow; any other context just starts it.
        if (context is AppReviewRequestPoint) {
            context.startActivityToTriggerAppReviewFlow(intent)
        } else {
            this.context.startActivity(intent)
        }
    }

    private fun navigateToSection(targetUrl: String, targetType: String) {
        // Target types that are unknown or not listed below are ignored, so the click does
        // nothing.
        when (Outboundable.TargetTypes.getByName(targetType)) {
            // native
            Outboundable.TargetTypes.NATIVE -> IntentUtils.openInAppIfPossible(context, targetUrl)

            // Internal and external targets are treated alike and open in a Chrome custom tab.
            Outboundable.TargetTypes.INTERN,
            Outboundable.TargetTypes.EXTERN,
            -> IntentUtils.openInChromeCustomTab(context, targetUrl, true)

            else -> Unit
        }
    }

    private fun addCarouselCover(
        carouselTeasers: MutableList<CarouselItemEntity>,
        headline: String,
        logoUrl: String,
    ) {
        // A new manager is built on each call, which reads and writes the stored list directly.
        val sharedPrefsManager = SharedPrefsManager(context, Moshi.Builder().build())
        val updatedList = sharedPrefsManager.carouselsCoverViewedList.toMutableList()
        val coverItem = CarouselCoverItemEntity(logoUrl, headline)

        // The headline is the key. An unseen headline puts the cover first and stores the
        // headline, so with a stored list of [] and headline "X" the cover goes to index 0 and the
        // list becomes [X]. On later builds the cover is appended after the teasers.
        if (updatedList.contains(headline)) {
            carouselTeasers.add(coverItem)
        } else {
            carouselTeasers.add(0, coverItem)
            updatedList.add(headline)
            sharedPrefsManager.carouselsCoverViewedList = updatedList
        }
    }

    /**
     * No per-item state is cleared here, including viewTracked.
     */
    override fun onMovedToScrapHeap() {
    }

    /**
     * Rebinding replaces the entity and URL but leaves viewTracked as it was, so a reused view
     * does not send a second view event.
     */
    override fun handle(item: Item) {
        carouselEntity = item.carouselEntity
        pageCanonicalUrl = item.pageCanonicalUrl
    }

    /**
     * List item that owns the data and builds a fresh, already set-up view for it.
     */
    class Item(
        val carouselEntity: CarouselEntity,
        val pageCanonicalUrl: String,
    ) : UnrecyclableItem<OverviewCarouselView> {
        override fun createView(context: Context) =
            OverviewCarouselView(context).apply {
                setup(this@Item.carouselEntity, this@Item.pageCanonicalUrl)
            }
    }

    // Tracking Methods
    private fun trackCarouselView() {
        // The element name comes from a string template, so a null title produces "carousel_null".
        TealiumHelper.trackEvent(
            ElementViewEvent(
                "carousel_${carouselEntity.title}",
                elementType = "carousel",
                targetUrl = pageCanonicalUrl,
            ),
        )
    }

    private fun trackTeaserClick(teaserItem: CarouselTeaserItemEntity, index: Int) {
        // The teaser counts as coming from another domain when its URL matches none of the
        // FocusUriMatcher patterns.
        val fromOtherDomain = FocusUriMatcher.getInstance()
            .match(Uri.parse(teaserItem.url)) == UriMatcher.NO_MATCH
        // The label joins headline and pager index, for example "Foo 3" for the teaser at page 3.
        TealiumHelper.trackEvent(
            ElementClickEvent(
                "carousel_${carouselEntity.title}",
                "carousel",
                "${teaserItem.headline} $index",
                teaserItem.url,
                fromOtherDomain,
                getTealiumElementCreative(teaserItem.teaserType),
            ),
        )
    }

    private fun trackSwipe(teaserItem: CarouselTeaserItemEntity, index: Int) {
        TealiumHelper.trackEvent(
            ElementSwipeEvent(
                "carousel_${carouselEntity.title}",
                "carousel",
                "${teaserItem.headline} $index",
            ),
        )
    }

    /**
     * Maps the teaser type to the creative label sent with a click; every type not listed is
     * reported as an article teaser.
     */
    private fun getTealiumElementCreative(teaserType: TeaserType): String {
        return when (teaserType) {
            TeaserType.VIDEO -> "carousel_teaser_video"
            TeaserType.GALLERY -> "carousel_teaser_gallery"
            TeaserType.STORYLY -> "carousel_teaser_storyly"
            else -> "carousel_teaser_article"
        }
    }

    /**
     * The header click is always reported with the other-domain flag set to false and a fixed
     * headline creative.
     */
    private fun trackSectionClick(targetUrl: String) {
        TealiumHelper.trackEvent(
            ElementClickEvent(
                "carousel_${carouselEntity.title}",
                "carousel",
                "headline_${carouselEntity.title}",
                targetUrl,
                false,
                "carousel_teaser_headline",
            ),
        )
    }

    /**
     * The cover click uses the carousel title itself as its label and reports false for the
     * other-domain flag.
     */
    private fun trackCoverClick(targetUrl: String) {
        TealiumHelper.trackEvent(
            ElementClickEvent(
                "carousel_${carouselEntity.title}",
                "carousel",
                carouselEntity.title,
                targetUrl,
                false,
                "carousel_teaser_cover",
            ),
        )
    }
}
