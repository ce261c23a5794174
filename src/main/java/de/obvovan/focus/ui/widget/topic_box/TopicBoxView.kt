/*
 * Hosts a Compose carousel widget inside a view-based recycler list. Item.createView builds the
 * view and calls setup, which must run before Content first composes, because Content reads the
 * lateinit entity. Content picks one renderer from the item types: teaser items lead to an
 * exceptional-event layout or to a large or small topic box chosen by device size, and CTA-only
 * items lead to a CTA carousel. Click callbacks route URLs to WebArticleActivity, an in-app opener
 * or a Chrome Custom Tab.
 */
package de.obvovan.focus.ui.widget.topic_box

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import de.obvovan.focus.article.model.Outboundable.TargetTypes
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.ui.activity.WebArticleActivity
import de.obvovan.focus.ui.theme.FolTheme
import de.obvovan.focus.ui.widget.cta_carousel.CtaCarouselWidget
import de.obvovan.focus.ui.widget.exceptional_event.ExceptionalEvent
import de.obvovan.focus.view.carousel.CarouselCtaItemEntity
import de.obvovan.focus.view.carousel.CarouselEntity
import de.obvovan.focus.view.carousel.CarouselItemEntity
import de.obvovan.focus.view.carousel.CarouselTeaserItemEntity

class TopicBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr), RecyclerItemView<TopicBoxView.Item> {

    /**
     * Written by setup and by handle; reading it in Content before either runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carouselEntity: CarouselEntity

    private lateinit var pageCanonicalUrl: String

    /**
     * Stays -1 until setup supplies a position; it is passed as trackingIndex to every renderer.
     */
    private var trackingPosition = -1

    private lateinit var trackingSection: String

    /**
     * Resolved on first access and then cached; it throws IllegalStateException when no
     * ViewModelStoreOwner is found in the view tree, for example before the view is attached.
     */
    private val topicBoxViewModel: TopicBoxViewModel by lazy {
        val viewTreeOWner = findViewTreeViewModelStoreOwner()
        if (viewTreeOWner != null) {
            ViewModelProvider(viewTreeOWner)[TopicBoxViewModel::class]
        } else {
            error("TopicBoxView must be attached to a view tree")
        }
    }

    @Composable
    override fun Content() {
        FolTheme {
            val items = carouselEntity.items
            // A null or empty item list renders nothing at all.
            if (items.isNullOrEmpty())
                return@FolTheme

            val teaserWithCtaEntity = items.filterIsInstance<CarouselTeaserItemEntity>()
            val ctaWidget = items.filterIsInstance<CarouselCtaItemEntity>()

            // Teaser items take precedence, so a list mixing teaser and CTA items shows only the
            // teaser layout.
            when {
                teaserWithCtaEntity.isNotEmpty() -> {
                    // The exceptional-event layout is chosen by a fixed marker in the entity's
                    // text, not by the item types.
                    if (carouselEntity.text == "exceptional_event_widget") {
                        BuildExceptionalEvent(teaserWithCtaEntity)
                    } else {
                        if (DeviceProperties.isLargeOrXLargeDevice()) {
                            // large screens - e.g. tablet
                            BuildTopicBoxLargeScreen(carouselEntity)
                        } else {
                            // small screens - e.g. smartphone
                            BuildTopicBoxSmallScreen(carouselEntity)
                        }
                    }
                }

                ctaWidget.isNotEmpty() -> {
                    // CTA clicks ignore the callback's second argument and open the clicked item's
                    // target URL in-app where possible.
                    CtaCarouselWidget(
                        modifier = Modifier.fillMaxWidth(),
                        title = carouselEntity.title,
                        ctaList = ctaWidget,
                        ctaClick = { clickedItem, _ ->
                            IntentUtils.openInAppIfPossible(this.context, clickedItem.targetUrl)
                        }
                    )
                }

            }
        }
    }

    override fun onMovedToScrapHeap() {
        // not needed
    }

    /**
     * Must be called before the view composes; Item.createView calls it right after construction.
     */
    fun setup(
        carouselEntity: CarouselEntity,
        pageCanonicalUrl: String,
        trackingPosition: Int,
        trackingSection: String,
    ) {
        this.carouselEntity = carouselEntity
        this.pageCanonicalUrl = pageCanonicalUrl
        this.trackingPosition = trackingPosition
        this.trackingSection = trackingSection
    }

    /**
     * Non-teaser items are ignored; an identity check on the teaser type selects video mode for
     * the article activity.
     */
    private fun navigateToTeaserCard(teaser: CarouselItemEntity) {
        if (teaser is CarouselTeaserItemEntity) {
            val targetUrl = teaser.url
            val isVideo = teaser.teaserType === TeaserType.VIDEO
            WebArticleActivity.openWebArticleActivity(this.context, targetUrl, isVideo)
        }
    }

    /**
     * NATIVE targets open in-app, while INTERN and EXTERN share the Chrome Custom Tab path.
     */
    private fun navigateToSection(targetUrl: String, outboundTargetType: String) {
        val targetType = TargetTypes.getByName(outboundTargetType)
        when (targetType) {
            TargetTypes.NATIVE -> IntentUtils.openInAppIfPossible(this.context, targetUrl)
            TargetTypes.INTERN, TargetTypes.EXTERN -> IntentUtils.openInChromeCustomTab(
                this.context,
                targetUrl,
                true
            )
        }
    }

    /**
     * Rebinding replaces only the entity and URL; the tracking position and section keep the
     * values given to setup.
     */
    override fun handle(model: Item) {
        this.carouselEntity = (model.carouselEntity)
        this.pageCanonicalUrl = model.pageCanonicalUrl
    }

    /**
     * As an UnrecyclableItem, it builds its own view through createView; tracking defaults to
     * position -1 and an empty section.
     */
    class Item(
        val carouselEntity: CarouselEntity,
        val pageCanonicalUrl: String,
        var trackingPosition: Int = -1,
        var trackingSection: String = "",
    ) : UnrecyclableItem<TopicBoxView> {

        override fun createView(context: Context): TopicBoxView {
            val view = TopicBoxView(context)
            view.setup(carouselEntity, pageCanonicalUrl, trackingPosition, trackingSection)
            return view
        }

    }

    //region exceptional_event
    @Composable
    fun BuildExceptionalEvent(teaserItems: List<CarouselItemEntity>) {
        // The main-article click opens the first teaser, if there is one; the section click does
        // nothing when the entity has no target URL.
        ExceptionalEvent(modifier = Modifier.padding(top = verticalPaddingExceptionalEvent),
            carouselEntity = this.carouselEntity,
            trackingIndex = this.trackingPosition,
            navigateToMainArticle = {
                teaserItems.firstOrNull()?.let(this::navigateToTeaserCard)
            },
            navigateToSection = {
                val targetUrl = carouselEntity.targetUrl
                if (targetUrl != null) {
                    navigateToSection(targetUrl, carouselEntity.targetType)
                }
            }
        )
    }
    //endregion

    @Composable
    fun BuildTopicBoxLargeScreen(carouselEntity: CarouselEntity) {
        // This is the only renderer that reads topicBoxViewModel, so only this path needs an
        // attached view with a ViewModelStoreOwner.
        TopicBoxLargeScreen(
            modifier = Modifier.fillMaxWidth(),
            carouselEntity = carouselEntity,
            trackingIndex = this.trackingPosition,
            viewModel = topicBoxViewModel,
        )
    }

    @Composable
    fun BuildTopicBoxSmallScreen(carouselEntity: CarouselEntity) {
        TopicBox(
            modifier = Modifier.fillMaxWidth(),
            carouselEntity = carouselEntity,
            trackingIndex = this.trackingPosition,
        )
    }

}
