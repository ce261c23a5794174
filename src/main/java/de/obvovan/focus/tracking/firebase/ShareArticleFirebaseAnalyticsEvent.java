/*
 * Logs that an article was shared, using Firebase's standard share event with the article content
 * type and short URL from the base class.
 */
package de.obvovan.focus.tracking.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ShareArticleFirebaseAnalyticsEvent extends BaseArticleFirebaseAnalyticsEvent
{

    public ShareArticleFirebaseAnalyticsEvent(String shortUrl)
    {
        super(shortUrl);
    }

    @Override
    protected String getFirebaseAnalyticsEvent()
    {
        return FirebaseAnalytics.Event.SHARE;
    }
}
