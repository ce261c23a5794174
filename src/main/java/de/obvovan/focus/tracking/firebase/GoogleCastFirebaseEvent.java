/*
 * Logs a Google Cast action on a video to Firebase Analytics as "google_cast". The parameters are
 * content type "video", the short URL as item id, and the action string under "action".
 */
package de.obvovan.focus.tracking.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleCastFirebaseEvent extends BaseFirebaseAnalyticsEvent
{
    private String shortUrl;
    private String action;

    /**
     * The argument order is action first, then shortUrl; swapping them at a call site would still
     * compile, because both are Strings.
     */
    public GoogleCastFirebaseEvent(String action, String shortUrl)
    {
        this.shortUrl = shortUrl;
        this.action = action;
    }

    @Override
    protected String getFirebaseAnalyticsEvent()
    {
        return "google_cast";
    }

    @Override
    protected Bundle getParams()
    {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "video");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, shortUrl);
        params.putString("action", action);
        return params;
    }
}
