/*
 * Handles app events sent by the served creative. A "bannerView_close" event with info "true" is
 * logged, reported as a developer analytics event, and then hides and destroys the wrapper view
 * this listener was built for. Any other name or info is ignored.
 */
package de.obvovan.focus.advertising;

import android.util.Log;

import com.google.android.gms.ads.doubleclick.AppEventListener;

import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.DevEvent;
import de.obvovan.focus.util.Utils;

class DfpAppEventListener implements AppEventListener {
    private UniversalAdView universalAdView;

    DfpAppEventListener(UniversalAdView universalAdView) {
        this.universalAdView = universalAdView;
    }

    @Override
    public void onAppEvent(String name, String info) {
        if ("bannerView_close".equals(name) &&
                "true".equals(info)) {

            if (Utils.isLoggingEnabled()) {
                Log.d(Utils.getLogTag(this, "onAppEvent"), "bannerView_close");
            }

            AnalyticsTracker.trackGaEvent(new DevEvent("Ads", "onAppEvent", "bannerView_close"));

            universalAdView.hideMe();
            universalAdView.destroyMe();
        }
    }
}
