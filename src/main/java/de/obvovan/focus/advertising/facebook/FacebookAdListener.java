/*
 * Receives Facebook Audience Network banner callbacks for one UniversalAdView and turns them into
 * view changes and calls on the forwarder provided by BaseUniversalAdListener. On load it applies
 * the configured padding, adds debug info and hands the stored Facebook AdView to the forwarder.
 * On error it hides and destroys the universal view and forwards the Facebook error translated by
 * UniversalErrorCode.fromFacebook. For the APPNEXUS_PREMIUM_SPORT_LIVE_STICKY position, clicks,
 * loads and errors are also relayed to the config's Advertisable when it is a StickyAdFragment.
 * Log output appears only when Utils reports logging enabled.
 */
package de.obvovan.focus.advertising.facebook;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.advertising.Advertisable;
import de.obvovan.focus.advertising.BaseUniversalAdListener;
import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.UniversalAdPosition;
import de.obvovan.focus.advertising.UniversalAdView;
import de.obvovan.focus.advertising.UniversalErrorCode;
import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.advertising.sticky_ad.StickyAdFragment;
import de.obvovan.focus.util.Utils;

class FacebookAdListener extends BaseUniversalAdListener implements AdListener {

    /**
     * The loaded Facebook banner, kept so onAdLoaded can pass the actual ad view to the forwarder.
     */
    private com.facebook.ads.AdView facebookAdView;

    FacebookAdListener(UniversalAdView universalAdView, UniversalAdConfig universalAdConfig, CustomEventBannerListener dfpListener,
                       com.facebook.ads.AdView facebookAdView) {
        super(universalAdView, universalAdConfig, dfpListener, MediationNetwork.NONE);
        this.facebookAdView = facebookAdView;
    }

    @Override public void onAdClicked(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdClicked"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition()
                            + ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }

        // Each forwarder call is guarded, so the listener also works without a forwarder and then
        // only updates the view and the sticky fragment.
        if (forwarder != null) {
            forwarder.noop("Facebook", "onAdClicked");
        }

        // Only the sticky live-sport position notifies the hosting fragment. All other positions
        // stop after the forwarder.
        if(universalAdConfig.getUniversalAdPosition().equals(UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE_STICKY)){
            Advertisable advertisable = universalAdConfig.getAdvertisable();
            // The instanceof test limits the callback to StickyAdFragment. Other Advertisable
            // implementations are left alone.
            if(advertisable instanceof StickyAdFragment){
                ((StickyAdFragment)advertisable).onAdClicked();
            }
        }
    }

    @Override public void onLoggingImpression(Ad ad) {
        if (forwarder != null) {
            forwarder.noop("Facebook", "onLoggingImpression");
        }
    }

    @Override public void onAdLoaded(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdLoaded"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition()
                            + ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }

        // Padding is taken from the config only once a fill arrives, so an unfilled view never
        // receives it from this listener.
        universalAdView.setPadding(universalAdConfig.getPaddingLeft(), universalAdConfig.getPaddingTop(),
                universalAdConfig.getPaddingRight(), universalAdConfig.getPaddingBottom());

        universalAdView.addDebugInfo();

        if (forwarder != null) {
            forwarder.onAdLoaded(facebookAdView);
        }

        if(universalAdConfig.getUniversalAdPosition().equals(UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE_STICKY)){
            Advertisable advertisable = universalAdConfig.getAdvertisable();
            if(advertisable instanceof StickyAdFragment){
                ((StickyAdFragment)advertisable).onAdLoaded();
            }
        }
    }

    @Override public void onError(Ad ad, AdError adError) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onError"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition()
                            + ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId() + ", AdError: " + adError.getErrorMessage());
        }
        // The view is hidden before it is destroyed, so it is already invisible when its resources
        // are released.
        universalAdView.hideMe();
        universalAdView.destroyMe();

        if (forwarder != null) {
            // fromFacebook keeps network and no-fill errors. For example NO_FILL_ERROR_CODE
            // becomes NO_FILL, while any other Facebook code becomes INTERNAL_ERROR.
            forwarder.onAdFailedToLoad(UniversalErrorCode.fromFacebook(adError));
        }

        if(universalAdConfig.getUniversalAdPosition().equals(UniversalAdPosition.APPNEXUS_PREMIUM_SPORT_LIVE_STICKY)){
            Advertisable advertisable = universalAdConfig.getAdvertisable();
            // The sticky fragment learns of the failure even when no forwarder exists, after the
            // universal view has already been destroyed.
            if(advertisable instanceof StickyAdFragment){
                ((StickyAdFragment)advertisable).onError();
            }
        }
    }

}
