/*
 * Base for article events sent to Firebase Analytics. It supplies the parameters, content type
 * "article" and the article short URL as the item id, and leaves the event name to subclasses.
 */
package de.obvovan.focus.tracking.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseArticleFirebaseAnalyticsEvent extends BaseFirebaseAnalyticsEvent
{
    private String shortUrl;

    /**
     * The package-private constructor means only classes in this package can extend it.
     */
    BaseArticleFirebaseAnalyticsEvent(String shortUrl)
    {
        this.shortUrl = shortUrl;
    }

    @Override
    protected Bundle getParams()
    {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "article");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, shortUrl);
        return params;
    }
}
