/*
 * Logs that an article was read aloud, using Firebase's standard select_content event with the
 * article parameters from the base class.
 */
package de.obvovan.focus.tracking.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ReadAloudArticleFirebaseAnalyticsEvent extends BaseArticleFirebaseAnalyticsEvent
{

    public ReadAloudArticleFirebaseAnalyticsEvent(String shortUrl)
    {
        super(shortUrl);
    }

    @Override
    protected String getFirebaseAnalyticsEvent()
    {
        return FirebaseAnalytics.Event.SELECT_CONTENT;
    }
}
