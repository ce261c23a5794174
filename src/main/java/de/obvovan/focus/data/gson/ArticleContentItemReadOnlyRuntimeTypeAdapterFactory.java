/*
 * Sets up a Gson type adapter factory for the ArticleContentItem hierarchy. The constructor first
 * hands the base class and the discriminator property name to the parent factory. It then pairs
 * each concrete content class with a key string taken from ArticleContentType, and finally sets a
 * fallback class. All the mapping work happens once, during construction, and the class declares
 * no fields of its own. A new content type needs both a key in ArticleContentType and a
 * registerSubtype call here; otherwise JSON elements of that type end up as the fallback class.
 */
package de.obvovan.focus.data.gson;

import de.obvovan.focus.article.ArticleDpaWidgetItem;
import de.obvovan.focus.article.QuoteArticleContentItem;
import de.obvovan.focus.article.chip_best_check.NorviNexWidgetContentItem;
import de.obvovan.focus.article.finance_chart.FinanceChartItem;
import de.obvovan.focus.article.iframe.IFrameItem;
import de.obvovan.focus.article.milestone_center.MilestoneCenterEntity;
import de.obvovan.focus.article.model.AdButtonItem;
import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.ConclusionItem;
import de.obvovan.focus.article.model.TextArticleContentItem;
import de.obvovan.focus.article.model.UnsupportedArticleContentItem;
import de.obvovan.focus.article.pdf_box.PdfBoxItem;
import de.obvovan.focus.article.social_embeds.SocialEmbedItem;
import de.obvovan.focus.article.transaction_article.AdvertisingTeaserModuleEntity;
import de.obvovan.focus.article.transaction_article.AffiliateModuleEntity;
import de.obvovan.focus.article.transaction_article.ShoppingCartModuleItem;
import de.obvovan.focus.article.web_content_item.WebContentItem;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.live_ticker.LiveTickerEntity;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.video.youtube.YouTubeVideoEntity;
import de.obvovan.focus.view.carousel.CarouselEntity;

/**
 * Chooses the ArticleContentItem subclass from the "type" property of each JSON element.
 */
public class ArticleContentItemReadOnlyRuntimeTypeAdapterFactory extends ReadOnlyRuntimeTypeAdapterFactory<ArticleContentItem> {


    /**
     * The parent constructor has to run before any registerSubtype call, as Java requires. The
     * keys passed below are whatever ArticleContentType.getKey() returns, so changing a key in
     * that enum changes which JSON values this factory recognizes, without any edit here.
     */
    public ArticleContentItemReadOnlyRuntimeTypeAdapterFactory() {
        // "type" is the JSON property whose value is matched against the keys registered below.
        super(ArticleContentItem.class, "type");
        // Media items come first. Image, video teaser, live video teaser, YouTube video and
        // gallery teaser each have a key of their own and a class of their own.
        registerSubtype(ImageEntity.class, ArticleContentType.IMAGE.getKey());
        registerSubtype(VideoTeaserEntity.class, ArticleContentType.VIDEO_TEASER.getKey());
        registerSubtype(LiveVideoTeaserEntity.class, ArticleContentType.VIDEO_TEASER_LIVE.getKey());
        registerSubtype(YouTubeVideoEntity.class, ArticleContentType.VIDEO_YOUTUBE.getKey());
        registerSubtype(GalleryTeaserEntity.class, ArticleContentType.GALLERY_TEASER.getKey());
        // PDF box, ad button, best check, conclusion and the shopping, affiliate and advertising
        // modules each map one key to one class. For these, the class alone identifies the key it
        // was read from.
        registerSubtype(PdfBoxItem.class, ArticleContentType.PDF_BOX.getKey());
        registerSubtype(AdButtonItem.class, ArticleContentType.AD_BUTTON.getKey());
        registerSubtype(NorviNexWidgetContentItem.class, ArticleContentType.BEST_CHECK.getKey());
        registerSubtype(ConclusionItem.class, ArticleContentType.CONCLUSION.getKey());
        registerSubtype(ShoppingCartModuleItem.class, ArticleContentType.SHOPPING_CART_MODULE.getKey());
        registerSubtype(AffiliateModuleEntity.class, ArticleContentType.AFFILIATE_MODULE.getKey());
        registerSubtype(AdvertisingTeaserModuleEntity.class, ArticleContentType.ADVERTISING_TEASER_MODULE.getKey());
        // Finance chart and carousel end the run of registrations that use one key for each class.
        registerSubtype(FinanceChartItem.class, ArticleContentType.FINANCE_CHART.getKey());
        registerSubtype(CarouselEntity.class, ArticleContentType.CAROUSEL.getKey());
        // Several type keys map to the same class, so the class alone does not tell which key it
        // was read from.
        registerSubtype(SocialEmbedItem.class, ArticleContentType.TWITTER_TWEET.getKey());
        registerSubtype(SocialEmbedItem.class, ArticleContentType.FACEBOOK_POST.getKey());
        registerSubtype(SocialEmbedItem.class, ArticleContentType.INSTAGRAM_POST.getKey());
        // This YOUTUBE key is a separate registration from VIDEO_YOUTUBE above. It yields
        // SocialEmbedItem rather than YouTubeVideoEntity, so the two keys produce different
        // classes.
        registerSubtype(SocialEmbedItem.class, ArticleContentType.YOUTUBE.getKey());
        registerSubtype(SocialEmbedItem.class, ArticleContentType.TIKTOK.getKey());

        // All plain text variants share TextArticleContentItem; only quotes get their own class.
        registerSubtype(TextArticleContentItem.class, ArticleContentType.PREFIX.getKey());
        registerSubtype(TextArticleContentItem.class, ArticleContentType.AUTHORS_TEXT.getKey());
        registerSubtype(TextArticleContentItem.class, ArticleContentType.CREDIT.getKey());
        registerSubtype(TextArticleContentItem.class, ArticleContentType.SUBHEADLINE.getKey());
        registerSubtype(TextArticleContentItem.class, ArticleContentType.PARAGRAPH.getKey());
        registerSubtype(QuoteArticleContentItem.class, ArticleContentType.QUOTE.getKey());

        // Embedded and external content each keep a dedicated class: iframe, web content, live
        // ticker, widget and milestone center.
        registerSubtype(IFrameItem.class, ArticleContentType.IFRAME.getKey());
        registerSubtype(WebContentItem.class, ArticleContentType.WEB_CONTENT_ITEM.getKey());
        registerSubtype(LiveTickerEntity.class, ArticleContentType.LIVE_TICKER.getKey());
        registerSubtype(ArticleDpaWidgetItem.class, ArticleContentType.DPA_WIDGET.getKey());
        // This is the last registration. A key that exists in ArticleContentType but is missing
        // from this list is handled exactly like an unknown value and yields the fallback class.
        registerSubtype(MilestoneCenterEntity.class, ArticleContentType.MILESTONE_CENTER.getKey());

        // Used for type values with no registration, so unknown content types map to
        // UnsupportedArticleContentItem.
        setFallbackType(UnsupportedArticleContentItem.class);
    }
}
