// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core, which needs an
// initialised SDK and Facebook's servers): keeps the app id and counts the app activations it is
// handed; nothing is sent.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private static String applicationId;
    private static int activations;

    private AppEventsLogger() {
    }

    public static synchronized void activateApp(Context context, String applicationId) {
        AppEventsLogger.applicationId = applicationId;
        activations++;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized int getActivations() {
        return activations;
    }
}
