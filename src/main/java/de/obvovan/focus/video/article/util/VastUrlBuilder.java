/*
 * Collects an article id, a page-level path, a keyword and a video duration through chained
 * setters, then turns them into an ad request url in build. The setters may come in any order and
 * may be skipped. build derives the ad unit id from the page-level path with AdType.VIDEO, packs
 * duration, article id and keyword into one cust_params value, and appends that to the ad server
 * address together with fixed query parameters. build can be called more than once, and each call
 * gets a fresh correlator.
 */
package de.obvovan.focus.video.article.util;

import android.content.Context;
import android.net.Uri;

import de.obvovan.focus.advertising.AdType;
import de.obvovan.focus.advertising.AdUnit;
import de.obvovan.focus.article.model.AdSettingsElement;

/**
 * Builds the VAST ad tag url of a video's preroll: the video ad unit of the article's page level,
 * with the article id, the ad keyword and the video's duration as custom targeting.
 */
public class VastUrlBuilder {

    private static final String AD_SERVER_URL = "https://pubads.g.doubleclick.net/gampad/ads";

    private final Context context;
    private String articleId;
    private String pageLevelPath;
    private String keyWord;
    /**
     * Stays 0 when appendVideoDuration is never called, and build then sends duration=0.
     */
    private long videoDurationInS;

    public VastUrlBuilder(Context context) {
        // Keeps the application context, so a builder held for a long time does not keep an
        // activity alive; build reads only its package name.
        this.context = context.getApplicationContext();
    }

    public VastUrlBuilder appendArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    /**
     * @param pageLevelPath the page levels of the article, e.g. "politik/inland"
     */
    public VastUrlBuilder appendPageLevelHierarchyPathByArticleParents(String pageLevelPath) {
        this.pageLevelPath = pageLevelPath;
        return this;
    }

    public VastUrlBuilder appendKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public VastUrlBuilder appendVideoDuration(long videoDurationInS) {
        this.videoDurationInS = videoDurationInS;
        return this;
    }

    public String build() {
        String adUnitId = new AdUnit(new AdSettingsElement(pageLevelPath), AdType.VIDEO).getId();
        // Duration always comes first, so every later pair can start with &. For example, duration
        // 90, article id 123 and keyword abc give duration=90&article_id=123&kw=abc. The values
        // are joined unescaped, and appendQueryParameter then encodes the whole string once as a
        // single parameter.
        StringBuilder custParams = new StringBuilder("duration=").append(videoDurationInS);
        if (articleId != null) {
            custParams.append("&article_id=").append(articleId);
        }
        if (keyWord != null && !keyWord.isEmpty()) {
            custParams.append("&kw=").append(keyWord);
        }
        // The correlator is the current time in milliseconds, so two builds differ at least in
        // that parameter.
        return Uri.parse(AD_SERVER_URL).buildUpon()
                .appendQueryParameter("iu", adUnitId)
                .appendQueryParameter("sz", "640x480")
                .appendQueryParameter("gdfp_req", "1")
                .appendQueryParameter("output", "vast")
                .appendQueryParameter("env", "vp")
                .appendQueryParameter("impl", "s")
                .appendQueryParameter("unviewed_position_start", "1")
                .appendQueryParameter("correlator", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("an", context.getPackageName())
                .appendQueryParameter("cust_params", custParams.toString())
                .build()
                .toString();
    }
}
