/*
 * Handles Facebook native ad callbacks for a teaser bound through a data binding. A load adds the
 * Facebook debug overlay and hands the binding's root view to the forwarder as the banner. An
 * error with a forwarder reports the mapped code and then hides and destroys the wrapper. Without
 * a forwarder, only a home-type slot at the Facebook home native position falls back by expanding
 * the wrapper, installing a custom fallback view and loading again; every other case only logs.
 */
package de.obvovan.focus.advertising;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBinding;
import de.obvovan.focus.util.Utils;

class FacebookNativeAdListener extends BaseUniversalAdListener implements AdListener {

    private final ViewFacebookNativeAdTeaserBinding binding;

    FacebookNativeAdListener(final UniversalAdView view, final UniversalAdConfig config, final CustomEventBannerListener listener, final ViewFacebookNativeAdTeaserBinding binding) {
        super(view, config, listener, MediationNetwork.NONE);
        this.binding = binding;
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdClicked"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() + ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }
        if(forwarder != null) {
            forwarder.noop("Facebook", "onAdClicked");
        }
    }

    @Override
    public void onAdLoaded(Ad facebookAd) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdLoaded"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() + ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }
        universalAdView.addFacebookDebugAdViewOverlay();

        if(forwarder != null) {
            // The teaser binding's root view is what gets shown, not a Facebook view object.
            forwarder.onAdLoaded(binding.getRoot());
        }
    }

    @Override
    public void onError(Ad ad, AdError facebookAdError) {
        final UniversalAdPosition position = universalAdConfig.getUniversalAdPosition();
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onError"),
                    "Position=" + position.getAdPosition() +
                            ", PlacementID: " + position.getPlacementId() +
                            ", AdError: " + facebookAdError.getErrorMessage());
        }

        // Here the failure is forwarded first, and the wrapper is hidden and destroyed afterwards.
        if(forwarder != null) {
            forwarder.onAdFailedToLoad(UniversalErrorCode.fromFacebook(facebookAdError));

            universalAdView.hideMe();
            universalAdView.destroyMe();
        } else {
            // For example, AdType.HOME at FACEBOOK_HOME_NATIVE triggers the fallback. AdType.HOME
            // at any other position, or any other type, leaves the wrapper as it is. Calling
            // equals on the constant also tolerates a null position.
            if(universalAdConfig.getAdType() == AdType.HOME &&
                    UniversalAdPosition.FACEBOOK_HOME_NATIVE.equals(position)){
                // The view is expanded and the fallback view installed before loadMe runs, so the
                // load happens with the fallback in place.
                universalAdView.expandMe();
                universalAdView.initCustomFallbackAdView();
                universalAdView.loadMe();
            }
        }
    }
}
