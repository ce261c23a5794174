/*
 * Maps the "type" strings of article content JSON to enum constants and back. The static block
 * fills the lookup map once, when the class is loaded, from every constant's key. getByKey is the
 * only way in from a string, and it folds null and unknown keys into UNSUPPORTED, so callers never
 * get null.
 */
package de.obvovan.focus.article.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of item an article's content holds, each with the key that stands in the item's JSON
 * "type" field.
 */
public enum ArticleContentType {
    IMAGE("image"),
    VIDEO("video"),
    VIDEO_TEASER("video_teaser"),
    VIDEO_TEASER_LIVE("video_teaser_live"),
    VIDEO_YOUTUBE("video_youtube"),
    GALLERY("gallery"),
    GALLERY_TEASER("gallery_teaser"),
    PREFIX("prefix"),
    AUTHORS_TEXT("authors_text"),
    CREDIT("credit"),
    SUBHEADLINE("subheadline"),
    PARAGRAPH("paragraph"),
    QUOTE("quote"),
    CONCLUSION("conclusion"),
    PDF_BOX("pdf_box"),
    AD_BUTTON("ad_button"),
    BEST_CHECK("best_check"),
    SHOPPING_CART_MODULE("shopping_cart_module"),
    AFFILIATE_MODULE("affiliate_module"),
    ADVERTISING_TEASER_MODULE("advertising_teaser_module"),
    FINANCE_CHART("finance_chart"),
    CAROUSEL("carousel"),
    TWITTER_TWEET("twitter_tweet"),
    FACEBOOK_POST("facebook_post"),
    INSTAGRAM_POST("instagram_post"),
    YOUTUBE("youtube"),
    TIKTOK("tiktok"),
    IFRAME("iframe"),
    WEB_CONTENT_ITEM("web_content_item"),
    LIVE_TICKER("live_ticker"),
    DPA_WIDGET("dpa_widget"),
    MILESTONE_CENTER("milestone_center"),
    ARTICLE_OUTBRAIN_ITEM("article_outbrain_item"),
    ARTICLE_XANDR_AD_ITEM("article_xandr_ad_item"),
    ARTICLE_OPINARY_ITEM("article_opinary_item"),
    UNSUPPORTED("unsupported");

    /**
     * Keyed by the exact, case-sensitive key string, so "Image" finds nothing and ends up as
     * UNSUPPORTED.
     */
    private static final Map<String, ArticleContentType> map = new HashMap<>();

    static {
        // If two constants ever shared a key, put would let the later one in declaration order
        // replace the earlier.
        for (ArticleContentType type : values()) {
            map.put(type.key, type);
        }
    }

    private final String key;

    ArticleContentType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * An unknown or missing key gives UNSUPPORTED.
     */
    public static ArticleContentType getByKey(String key) {
        // HashMap allows a null key, but the explicit null check sends null straight to the
        // fallback below.
        ArticleContentType type = key != null ? map.get(key) : null;
        return type != null ? type : UNSUPPORTED;
    }
}
