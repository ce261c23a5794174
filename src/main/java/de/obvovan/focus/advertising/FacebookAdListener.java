/*
 * Passes Facebook banner callbacks for one wrapper view to the forwarder held by the base
 * listener, when that forwarder exists. A load applies the configured padding, adds debug info and
 * forwards the Facebook view itself as the banner. An error hides and destroys the wrapper and
 * then reports a code mapped from the Facebook error. Clicks and impressions are passed on only as
 * no-op notices.
 */
package de.obvovan.focus.advertising;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.util.Utils;

class FacebookAdListener extends BaseUniversalAdListener implements AdListener {
    private AdView facebookAdView;

    FacebookAdListener(UniversalAdView universalAdView, UniversalAdConfig universalAdConfig, CustomEventBannerListener customEventBannerListener, AdView adView) {
        super(universalAdView, universalAdConfig, customEventBannerListener, MediationNetwork.NONE);
        this.facebookAdView = adView;
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdClicked"),
                    "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() +
                            ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }

        // The forwarder may be null, so each callback checks it before use.
        if(forwarder != null) {
            forwarder.noop("Facebook", "onAdClicked");
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if(forwarder != null) {
            forwarder.noop("Facebook", "onLoggingImpression");
        }
    }

    @Override
    public void onAdLoaded(Ad facebookAd) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdLoaded"),
                    "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() +
                            ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }
        // Padding is set before forwarding, so the view the mediation layer receives already has
        // its insets.
        facebookAdView.setPadding(universalAdConfig.getPaddingLeft(), universalAdConfig.getPaddingTop(),
                universalAdConfig.getPaddingRight(), universalAdConfig.getPaddingBottom());

        universalAdView.addDebugInfo();

        if(forwarder != null) {
            forwarder.onAdLoaded(facebookAdView);
        }
    }

    @Override
    public void onError(Ad ad, AdError facebookAdError) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onError"),
                    "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() +
                            ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId() +
                            ", AdError: " + facebookAdError.getErrorMessage());
        }

        // The wrapper is hidden and destroyed before the failure is forwarded, whether or not a
        // forwarder exists.
        universalAdView.hideMe();
        universalAdView.destroyMe();

        if(forwarder != null) {
            // Facebook errors are mapped to the shared error code type before forwarding.
            forwarder.onAdFailedToLoad(UniversalErrorCode.fromFacebook(facebookAdError));
        }
    }
}
