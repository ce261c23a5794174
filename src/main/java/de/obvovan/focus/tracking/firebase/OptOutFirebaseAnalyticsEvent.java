/*
 * Logs the user's analytics opt-out choice to Firebase as "analytics_opt_out", with a boolean
 * "status" parameter.
 */
package de.obvovan.focus.tracking.firebase;

import android.os.Bundle;

public class OptOutFirebaseAnalyticsEvent extends BaseFirebaseAnalyticsEvent
{

    private boolean optOut;

    public OptOutFirebaseAnalyticsEvent(boolean optOut)
    {
        this.optOut = optOut;
    }

    @Override
    protected String getFirebaseAnalyticsEvent()
    {
        return "analytics_opt_out";
    }

    @Override
    protected Bundle getParams()
    {
        Bundle params = new Bundle();
        // The flag is sent as is, so true means opted out.
        params.putBoolean("status", optOut);
        return params;
    }
}
