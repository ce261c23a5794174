/*
 * Turns each parsed article content item into an Android view for the article page, picking a
 * builder by the item's runtime type. create() is the single entry point. Some builders construct
 * custom views directly from context, while others hand the item to a presenter whose show()
 * inflates against rootViewGroup and returns the view. Many builders copy values from the shared
 * articleData (URL, tracking page name, ressort, tracking content fields) onto the item before
 * rendering, so the items passed in are mutated. A null result means nothing should be added,
 * which happens for unmatched types, empty text, missing images, empty carousels, and for the
 * social embed, iframe, opinary and accordion builders when no WebView is installed.
 */
package de.obvovan.focus.article

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.card.MaterialCardView

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.advertising.UniversalAdView
import de.obvovan.focus.advertising.app_nexus.ArticleXandrAdItem
import de.obvovan.focus.advertising.opinary.OpinaryViewPresenter
import de.obvovan.focus.advertising.opinary.article.ArticleOpinaryItem
import de.obvovan.focus.advertising.outbrain.article_widget.ArticleAccordionWidgetView
import de.obvovan.focus.article.ad_button.ArticleAdButtonView
import de.obvovan.focus.article.ad_button.ArticleAdButtonViewPresenter
import de.obvovan.focus.article.author_text.AuthorTextItem
import de.obvovan.focus.article.author_text.AuthorTextViewPresenter
import de.obvovan.focus.article.finance_chart.FinanceChartItem
import de.obvovan.focus.article.finance_chart.FinanceChartViewPresenter
import de.obvovan.focus.article.gallery.ArticleGalleryView
import de.obvovan.focus.article.iframe.IFrameItem
import de.obvovan.focus.article.iframe.IFrameViewPresenter
import de.obvovan.focus.article.image_box.ArticleImageBoxView
import de.obvovan.focus.article.image_box.ArticleVideoImageBoxView
import de.obvovan.focus.article.image_box.ArticleVideoLiveImageBoxView
import de.obvovan.focus.article.milestone_center.ArticleMilestoneCenterView
import de.obvovan.focus.article.milestone_center.MilestoneCenterEntity
import de.obvovan.focus.article.model.AccordionWidgetItem
import de.obvovan.focus.article.model.AdButtonItem
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import de.obvovan.focus.article.model.ArticleData
import de.obvovan.focus.article.model.ConclusionItem
import de.obvovan.focus.article.model.Outboundable
import de.obvovan.focus.article.model.TextArticleContentItem
import de.obvovan.focus.article.model.UnsupportedArticleContentItem
import de.obvovan.focus.article.pdf_box.PdfBoxItem
import de.obvovan.focus.article.pdf_box.PdfBoxViewPresenter
import de.obvovan.focus.article.social_embeds.EmbedUrlGenerator
import de.obvovan.focus.article.social_embeds.SocialEmbedItem
import de.obvovan.focus.article.transaction_article.AdvertisingTeaserModuleEntity
import de.obvovan.focus.article.transaction_article.AdvertisingTeaserModulePresenter
import de.obvovan.focus.article.transaction_article.AffiliateModuleEntity
import de.obvovan.focus.article.transaction_article.AffiliateModulePresenter
import de.obvovan.focus.article.transaction_article.ShoppingCartModuleItem
import de.obvovan.focus.article.transaction_article.ShoppingCartModuleViewPresenter
import de.obvovan.focus.article.web_content_item.WebContentItem
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.live_ticker.LiveTickerEntity
import de.obvovan.focus.live_ticker.preview.LiveTickerPreviewView
import de.obvovan.focus.util.remote_config.ArticleRemoteConfig
import de.obvovan.focus.util.remote_config.SuppportedArticleContentItemsRemoteConfig
import de.obvovan.focus.teaser.model.GalleryTeaserEntity
import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity
import de.obvovan.focus.teaser.model.VideoTeaserEntity
import de.obvovan.focus.util.FolLinkMovementMethod
import de.obvovan.focus.util.LogUtils
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.isWebViewInstalled
import de.obvovan.focus.util.StringUtils
import de.obvovan.focus.util.TextViewUtils
import de.obvovan.focus.view.calcPixelsFromDp
import de.obvovan.focus.view.carousel.CarouselEntity
import de.obvovan.focus.view.carousel.CarouselView
import de.obvovan.focus.web_view.dpa_widget.DpaWidgetView

/**
 * context is used to construct views directly; rootViewGroup is only the inflation parent (views
 * are inflated with attachToRoot false) and the parent handed to presenters; articleData supplies
 * the article-level values copied onto items.
 */
class ArticleContentItemViewFactory(
    private val context: Context,
    private val rootViewGroup: ViewGroup,
    private val articleData: ArticleData
) {

    /**
     * Read once when the factory is built, so a remote config change only affects factories
     * created afterwards. It holds content type strings and is consulted only when deciding
     * whether an UnsupportedArticleContentItem gets an ArticleUpdateView.
     */
    private val supportedContentItems: Set<String> = SuppportedArticleContentItemsRemoteConfig().supportedArticleContentItems

    /**
     * The first matching branch wins, so if one of these types extends another, the narrower check
     * must stay above the wider one, as LiveVideoTeaserEntity does above VideoTeaserEntity.
     * position is forwarded only to the PDF box builder.
     */
    fun create(contentItem: ArticleContentItem, position: Int): View? {
        return when (contentItem) {
            is ImageEntity -> createArticleImageBoxView(contentItem)
            is LiveVideoTeaserEntity -> createArticleVideoLiveImageBoxView(contentItem)
            is VideoTeaserEntity -> createArticleVideoImageBoxView(contentItem)
            is GalleryTeaserEntity -> createArticleGalleryView(contentItem)
            is TextArticleContentItem -> createArticleTextView(contentItem)
            is ConclusionItem -> createConclusionView(contentItem)
            is SocialEmbedItem -> createSocialEmbedView(contentItem)
            is PdfBoxItem -> createPdfBoxView(contentItem, position)
            is AdButtonItem -> createArticleAdButtonView(contentItem)
            is ShoppingCartModuleItem -> createShoppingCartModuleView(contentItem)
            is AdvertisingTeaserModuleEntity -> createAdvertisingTeaserModuleView(contentItem)
            is AffiliateModuleEntity -> createAffiliateModuleView(contentItem)
            is UnsupportedArticleContentItem -> createArticleUpdateViewIfPossible(contentItem)
            is FinanceChartItem -> {
                // A finance chart whose layout is not valid yields null, so no card is shown for
                // it.
                if (contentItem.hasValidLayout()) createFinanceChartView(contentItem) else null
            }
            is CarouselEntity -> createCarouselView(contentItem)
            is IFrameItem -> createIFrameView(contentItem)
            is WebContentItem -> createWebContentItemView(contentItem)
            is LiveTickerEntity -> createLiveTickerPreview(contentItem)
            is ArticleDpaWidgetItem -> createDpaWidget(contentItem)
            is MilestoneCenterEntity -> createMilestoneCenter(contentItem)
            is AuthorTextItem -> createAuthorView(contentItem)
            is ArticleXandrAdItem -> createAdView(contentItem)
            is ArticleOpinaryItem -> createOpinaryView(contentItem)
            is AccordionWidgetItem -> createAccordionWidgetView(contentItem)
            else -> null
        }?.apply {
            // forceHasOverlappingRendering exists only from API 24, so the version guard keeps
            // older devices from calling it. Setting it to false lets the framework apply alpha
            // without an offscreen layer for these views.
            if (Utils.isNougatOrAbove()) {
                forceHasOverlappingRendering(false)
            }
        }
    }


    private fun createMilestoneCenter(item: MilestoneCenterEntity): View {
        return ArticleMilestoneCenterView(context).apply { handle(item) }
    }

    private fun createLiveTickerPreview(contentItem: LiveTickerEntity): View {
        return LiveTickerPreviewView(context).apply {
            // The preview receives both the ticker's own id and the hosting article's id.
            setFragmentInitArgs(contentItem.id, articleData.id)
        }
    }

    private fun createCarouselView(contentItem: CarouselEntity): View? {
        // A null or empty item list returns null, so an empty carousel takes no space in the
        // article.
        return if (contentItem.items.isNullOrEmpty()) {
            null
        } else {
            CarouselView(context).apply {
                fillWithEntityItems(contentItem)
                addTopMargin()
            }
        }
    }

    /**
     * Example: an item whose typeString is in supportedContentItems gets an ArticleUpdateView; any
     * other typeString is logged as a warning and dropped.
     */
    private fun createArticleUpdateViewIfPossible(contentItem: ArticleContentItem): ArticleUpdateView? {
        return if (supportedContentItems.contains(contentItem.typeString)) {
            ArticleUpdateView(context)
        } else {
            Log.w(LogUtils.getLogTag(this, "addContent"), "New and unimplemented content type!")
            null
        }
    }

    private fun createArticleAdButtonView(contentItem: AdButtonItem): ArticleAdButtonView {
        return ArticleAdButtonView(context).also {
            // The presenter is created and shown immediately and is not kept by this factory; it
            // gets the article URL and the tracking page name along with the item.
            ArticleAdButtonViewPresenter(it, contentItem, articleData.url, articleData.trackingEntity.pageName).show()
        }
    }

    private fun createPdfBoxView(contentItem: PdfBoxItem, position: Int): MaterialCardView {
        // Only this builder receives the item's position in the article; show() returns the
        // inflated card.
        return PdfBoxViewPresenter(rootViewGroup, contentItem, articleData.url, position).show()
    }

    private fun createShoppingCartModuleView(contentItem: ShoppingCartModuleItem): ConstraintLayout {
        return ShoppingCartModuleViewPresenter(rootViewGroup, contentItem, articleData.url).show()
    }

    private fun createAdvertisingTeaserModuleView(contentItem: AdvertisingTeaserModuleEntity): LinearLayout {
        return AdvertisingTeaserModulePresenter(rootViewGroup, contentItem).show()
    }

    private fun createAffiliateModuleView(contentItem: AffiliateModuleEntity): LinearLayout {
        return AffiliateModulePresenter(rootViewGroup, contentItem, articleData.url).show()
    }

    private fun createFinanceChartView(contentItem: FinanceChartItem): MaterialCardView {
        return FinanceChartViewPresenter(rootViewGroup, contentItem).show()
    }

    private fun createSocialEmbedView(contentItem: SocialEmbedItem): View? {
        // Without a WebView no embed can render, so this returns before any URL is built.
        if (!FolApplication.instance.isWebViewInstalled) return null

        // All five supported platforms build the URL the same way from embedIdent and differ only
        // in the fixed id passed on as vendorSourcepointId. Any other content type is logged and
        // dropped.
        return when (contentItem.articleContentType) {
            ArticleContentType.TWITTER_TWEET -> createSocialEmbedView(
                url = EmbedUrlGenerator().buildSocialEmbedUrl(contentItem.embedIdent),
                vendorId = "5e71760b69966540e4554f01"
            )
            ArticleContentType.INSTAGRAM_POST -> createSocialEmbedView(
                url = EmbedUrlGenerator().buildSocialEmbedUrl(contentItem.embedIdent),
                vendorId = "5e7e5243b8e05c1c467daa57"
            )
            ArticleContentType.FACEBOOK_POST -> createSocialEmbedView(
                url = EmbedUrlGenerator().buildSocialEmbedUrl(contentItem.embedIdent),
                vendorId = "5f1b2fbdb8e05c3057240f56"
            )
            ArticleContentType.YOUTUBE -> createSocialEmbedView(
                url = EmbedUrlGenerator().buildSocialEmbedUrl(contentItem.embedIdent),
                vendorId = "5e7ac3fae30e7d1bc1ebf5e8"
            )
            ArticleContentType.TIKTOK -> createSocialEmbedView(
                url = EmbedUrlGenerator().buildSocialEmbedUrl(contentItem.embedIdent),
                vendorId = "5e7f6927b8e05c4e491e7380"
            )
            else -> {
                Log.w(LogUtils.getLogTag(this, "createLazyLoadView"), "Unknown lazy load type!")
                null
            }
        }
    }

    /**
     * If no URL could be built, no view is created. Embeds get a null title and isEmbed = true,
     * which sets them apart from plain iframe items.
     */
    private fun createSocialEmbedView(url: String?, vendorId: String): View? {
        url ?: return null
        return IFrameViewPresenter(context).run {
            applyArticleMargins()
            showAndLoad(iFrameItem = IFrameItem(title = null, src = url, vendorSourcepointId = vendorId, isEmbed = true))
        }
    }

    private fun createConclusionView(contentItem: ConclusionItem): View {
        return ArticleConclusionViewPresenter(rootViewGroup, contentItem).show()
    }

    /**
     * The text is computed once, before the branch. Each supported type inflates its own layout,
     * sets FolLinkMovementMethod so links in the text respond to taps, and applies a font. Empty
     * text triggers the return null inside apply, which returns from this whole function and
     * discards the inflated view.
     */
    private fun createArticleTextView(contentItem: TextArticleContentItem): TextView? {
        val inflater = LayoutInflater.from(context)
        val text = contentItem.getText(context, articleData)
        return when (contentItem.articleContentType) {
            ArticleContentType.PREFIX -> {
                (inflater.inflate(R.layout.view_content_prefix, rootViewGroup, false) as TextView).apply {
                    if (text.isNotEmpty()) {
                        movementMethod = FolLinkMovementMethod.getInstance()

                        TextViewUtils.setText(this, text, ArticlePageView.fontRobotoBold)
                    } else return null
                }
            }
            // Authors text and credits share one layout and the italic font.
            ArticleContentType.AUTHORS_TEXT, ArticleContentType.CREDIT -> {
                (inflater.inflate(R.layout.view_content_authors, rootViewGroup, false) as TextView).apply {
                    if (text.isNotEmpty()) {
                        movementMethod = FolLinkMovementMethod.getInstance()

                        TextViewUtils.setText(this, text, ArticlePageView.fontRobotoItalic)
                    } else return null
                }
            }
            ArticleContentType.SUBHEADLINE -> {
                (inflater.inflate(R.layout.view_content_subheadline, rootViewGroup, false) as TextView).apply {
                    if (text.isNotEmpty()) {
                        movementMethod = FolLinkMovementMethod.getInstance()

                        TextViewUtils.setText(this, text, ArticlePageView.fontRobotoBold)
                        // Subheadline views are tagged with their content type so that code
                        // holding the view can recognise them as subheadlines.
                        tag = ArticleContentType.SUBHEADLINE
                    } else return null
                }
            }
            ArticleContentType.PARAGRAPH -> {
                (inflater.inflate(R.layout.view_content_paragraph, rootViewGroup, false) as TextView).apply {
                    if (text.isNotEmpty()) {
                        movementMethod = FolLinkMovementMethod.getInstance()

                        TextViewUtils.setText(this, text, ArticlePageView.fontRobotoRegular)
                    } else return null
                }
            }
            ArticleContentType.QUOTE -> {
                (inflater.inflate(R.layout.view_content_quote, rootViewGroup, false) as TextView).apply {
                    if (text.isNotEmpty()) {
                        movementMethod = FolLinkMovementMethod.getInstance()

                        TextViewUtils.setText(this, text, ArticlePageView.fontRobotoItalic)
                    } else return null
                }
            }
            else -> {
                // Any other TextArticleContentItem type is logged as an error and yields no view.
                Log.e(LogUtils.getLogTag(this, "createArticleTextView"), "Unknown/Undefined type of TextArticleContentItem!")
                null
            }
        }
    }


    private fun createArticleGalleryView(galleryTeaserEntity: GalleryTeaserEntity): ArticleGalleryView {
        return ArticleGalleryView(context).apply {
            // The article's ivwSzmContent is copied onto the gallery's tracking entity before
            // handle(), so the gallery sees the article's value when it handles the item.
            galleryTeaserEntity.trackingEntity.ivwSzmContent = articleData.trackingEntity.ivwSzmContent
            handle(galleryTeaserEntity)
        }
    }

    private fun createArticleVideoLiveImageBoxView(videoEntity: LiveVideoTeaserEntity): ArticleVideoLiveImageBoxView? {
        // A live video without an image gets no box at all.
        val imageEntity = videoEntity.image ?: return null

        manipulateSubtext(imageEntity, videoEntity.text)

        return ArticleVideoLiveImageBoxView(context).apply {
            handle(videoEntity)
        }
    }

    private fun createArticleVideoImageBoxView(videoEntity: VideoTeaserEntity): ArticleVideoImageBoxView? {
        val imageEntity = videoEntity.image ?: return null

        // The intent is attached to the image entity before handle() runs, so the view already has
        // it when it handles the item.
        imageEntity.videoIntent = videoEntity.getIntent(context)

        manipulateSubtext(imageEntity, videoEntity.text)

        return ArticleVideoImageBoxView(context).apply {
            handle(videoEntity)
        }
    }

    /**
     * Always leaves a non-null subtext. In a video article it is blanked; otherwise an existing
     * non-empty subtext is kept, else the video's text is used, else it becomes empty. Example:
     * not a video article, subtext "" and video text "Clip" gives "Clip"; subtext "Foto" stays
     * "Foto"; in a video article both become "".
     */
    private fun manipulateSubtext(imageEntity: ImageEntity, videoSubtext: String?) {
        imageEntity.subtext =
            if (articleData.isVideoArticle) {
                ""
            } else if (imageEntity.subtext?.isNotEmpty() == true) {
                imageEntity.subtext
            } else if (videoSubtext != null) {
                videoSubtext
            } else {
                ""
            }
    }

    private fun createArticleImageBoxView(imageEntity: ImageEntity): ArticleImageBoxView {
        return ArticleImageBoxView(context).apply {
            // Ressort, page name and ivwSzmContent are set on the entity before handle(), so the
            // view sees the article's values when it handles it.
            imageEntity.setRessort(
                articleData.pageLevel1Name,
                articleData.ressort.ressortName
            )
            val trackingEntity = articleData.trackingEntity
            imageEntity.pageName = trackingEntity.pageName
            imageEntity.trackingEntity.ivwSzmContent = trackingEntity.ivwSzmContent
            handle(imageEntity)
        }
    }

    private fun createIFrameView(iFrameItem: IFrameItem): View? {
        if (!FolApplication.instance.isWebViewInstalled) return null

        // The remote config flag chooses between an inline iframe and a button. The button is an
        // external link to the iframe's src, labelled with the iframe title, or "Inhalt anzeigen"
        // when the title is null or empty. The WebView check above runs first, so without a
        // WebView neither the iframe nor the button is produced.
        return if (ArticleRemoteConfig().articleIFrameElementEnabled()) {
            IFrameViewPresenter(rootViewGroup.context).run {
                applyArticleMargins()
                showAndLoad(iFrameItem = iFrameItem)
            }
        } else {
            createArticleAdButtonView(
                contentItem = AdButtonItem(
                    if (StringUtils.isNullOrEmpty(iFrameItem.title)) "Inhalt anzeigen" else iFrameItem.title!!,
                    Outboundable.TargetTypes.EXTERN,
                    iFrameItem.src
                )
            )
        }
    }

    private fun createWebContentItemView(webContentItem: WebContentItem): View? {
        return when {
            // A button replaces inline content when the item asks for a CTA or no WebView exists.
            // The item's own button is used when present; otherwise the button is an external link
            // to the item's url with its title.
            webContentItem.displayCTA || !FolApplication.instance.isWebViewInstalled -> createArticleAdButtonView(
                contentItem = if (webContentItem.button != null) {
                    AdButtonItem(webContentItem.title, webContentItem.button!!)
                } else {
                    AdButtonItem(
                        webContentItem.title,
                        Outboundable.TargetTypes.EXTERN,
                        webContentItem.url
                    )
                }
            )
            else -> createIFrameView(IFrameItem(title = webContentItem.title, src = webContentItem.url))
        }
    }

    private fun createDpaWidget(dpaItem: ArticleDpaWidgetItem): View {
        return DpaWidgetView(context).apply {
            // The article corner radius is set before showItem() runs.
            setArticleRadius()
            showItem(dpaItem)
        }
    }

    private fun createAuthorView(item: AuthorTextItem): View? {
        // Null, empty or blank author text produces no view.
        if (item.text.isNullOrBlank()) return null
        return AuthorTextViewPresenter().show(item, context)
    }

    private fun createAdView(item: ArticleXandrAdItem): View {
        return UniversalAdView(context, item.universalAdConfig).apply {
            // Width and height come from the item in dp and are converted to pixels. The margins
            // are a fixed 32 dp above and 16 dp below, and fallbackResId is set as the ad
            // fallback.
            setFixedSize(item.width.calcPixelsFromDp(), item.height.calcPixelsFromDp())
            setVerticalMargins(topMargin = 32.calcPixelsFromDp(), bottomMargin = 16.calcPixelsFromDp())
            setAdFallback(item.fallbackResId)
        }
    }

    private fun createOpinaryView(item: ArticleOpinaryItem): View? {
        if (!FolApplication.instance.isWebViewInstalled) return null
        return OpinaryViewPresenter(context).run {
            applyArticleMargins()
            applyExtraSideMargins()
            // The result of showIfFilled, which receives the item's article URL, is returned as it
            // is, after the article margins and the extra side margins are applied.
            showIfFilled(articleUrl = item.articleUrl)
        }
    }

    private fun createAccordionWidgetView(item: AccordionWidgetItem): View? {
        if (!FolApplication.instance.isWebViewInstalled) return null
        // Like the other web-backed builders, the accordion widget needs a WebView and returns
        // null without one; otherwise the item is handed to the new view before it is returned.
        return ArticleAccordionWidgetView(context).also {
            it.handleItem(item)
        }
    }
}
