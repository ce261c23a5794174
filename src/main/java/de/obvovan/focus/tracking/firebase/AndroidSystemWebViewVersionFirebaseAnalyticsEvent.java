/*
 * Logs the system WebView version to Firebase Analytics. It uses the event name
 * "android_system_web_view_version" and passes the constructor's string as the "version"
 * parameter.
 */
package de.obvovan.focus.tracking.firebase;

import android.os.Bundle;

public class AndroidSystemWebViewVersionFirebaseAnalyticsEvent extends BaseFirebaseAnalyticsEvent
{

    private String webViewVersion;

    public AndroidSystemWebViewVersionFirebaseAnalyticsEvent(String webViewVersion)
    {
        this.webViewVersion = webViewVersion;
    }

    @Override
    protected String getFirebaseAnalyticsEvent()
    {
        return "android_system_web_view_version";
    }

    @Override
    protected Bundle getParams()
    {
        Bundle params = new Bundle();
        // A null version is stored as a null string value in the bundle.
        params.putString("version", webViewVersion);
        return params;
    }
}
