/*
 * Template for Firebase Analytics events. Subclasses supply an event name and a parameter bundle,
 * and logMe sends them through the FirebaseAnalytics instance for the given context.
 */
package de.obvovan.focus.tracking.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseFirebaseAnalyticsEvent
{
    BaseFirebaseAnalyticsEvent()
    {

    }

    public void logMe(Context context)
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // getParams() runs on each call, so every log gets a new bundle.
        firebaseAnalytics.logEvent(getFirebaseAnalyticsEvent(), getParams());
    }

    protected abstract String getFirebaseAnalyticsEvent();

    protected abstract Bundle getParams();
}
