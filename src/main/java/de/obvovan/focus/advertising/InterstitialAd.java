/*
 * Creates a publisher interstitial for the config's ad unit and requests an ad immediately, but
 * only when remote config has ads enabled both globally and for DFP interstitials. Callers attach
 * a listener and call display once the ad reports it has loaded.
 */
package de.obvovan.focus.advertising;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.util.remote_config.AdsRemoteConfig;

/**
 * Wraps a Publisher interstitial. Any exception while creating it or requesting an ad is reported
 * to the crash tracker instead of thrown.
 */
class InterstitialAd {
    private PublisherInterstitialAd internalInterstitialAd;

    InterstitialAd(Context context, UniversalAdConfig universalAdConfig) {
        try {
            internalInterstitialAd = new PublisherInterstitialAd(context);
            // The ad unit must be set before loadAd is called.
            internalInterstitialAd.setAdUnitId(universalAdConfig.getAdUnit().getId());

            final AdsRemoteConfig adsRemoteConfig = new AdsRemoteConfig(universalAdConfig.getAdSettingsElement());
            // If either switch is off, no request is made, the ad never loads, and display stays a
            // no-op.
            if (adsRemoteConfig.isGloballyEnabled() && adsRemoteConfig.isDfpInterstitialEnabled()) {
                internalInterstitialAd.loadAd(universalAdConfig.getAdRequest());
            }
        } catch (Exception e) {
            CrashlyticsTracker.logException(e);
        }
    }

    public void display() {
        // The internal ad is null if its creation threw. show runs only for a loaded ad, so an
        // early call does nothing.
        if (internalInterstitialAd != null && internalInterstitialAd.isLoaded()) {
            internalInterstitialAd.show();
        }
    }

    void setAdListener(AdListener adListener) {
        if (internalInterstitialAd != null) {
            internalInterstitialAd.setAdListener(adListener);
        }
    }
}
