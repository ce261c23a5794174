/*
 * Handles Facebook native ad callbacks for the teaser and article layouts that
 * FacebookNativeAdViewManager inflates. A load adds debug info and passes the inflated root view
 * to the forwarder when one exists. On error, a present forwarder takes precedence: the error is
 * forwarded and the universal view is hidden and destroyed. Without a forwarder, HOME, RESSORT and
 * LNS ad types get position-specific handling. FACEBOOK_HOME_NATIVE reinitializes the universal
 * view with InitialAdNetworkType.NONE and loads again, and the three APPNEXUS_BTF positions
 * animate their height to zero before removal. FACEBOOK_ARTICLE_NATIVE under any other ad type is
 * removed at once, and remaining combinations leave the view as it is.
 */
package de.obvovan.focus.advertising.facebook;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.advertising.AdType;
import de.obvovan.focus.advertising.BaseUniversalAdListener;
import de.obvovan.focus.advertising.InitialAdNetworkType;
import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.UniversalAdPosition;
import de.obvovan.focus.advertising.UniversalAdView;
import de.obvovan.focus.advertising.UniversalErrorCode;
import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.util.Utils;

public class FacebookNativeAdListener extends BaseUniversalAdListener implements AdListener {

    /**
     * Root of the inflated native layout. It is passed to the forwarder on load and shrunk by
     * collapseView.
     */
    private View adView;

    FacebookNativeAdListener(UniversalAdView universalAdView, UniversalAdConfig universalAdConfig, CustomEventBannerListener dfpListener, View adView) {
        super(universalAdView, universalAdConfig, dfpListener, MediationNetwork.NONE);
        this.adView = adView;
    }

    @Override public void onAdClicked(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdClicked"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition()
                            + ", PlacementID: " + universalAdConfig.getUniversalAdPosition().getPlacementId());
        }
        if (forwarder != null) {
            forwarder.noop("Facebook", "onAdClicked");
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

        universalAdView.addDebugInfo();

        if (forwarder != null) {
            // The inflated layout root, not a Facebook AdView, is what the forwarder receives for
            // native ads.
            forwarder.onAdLoaded(adView);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        UniversalAdPosition universalAdPosition = universalAdConfig.getUniversalAdPosition();
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onError"), "Position=" + universalAdPosition.getAdPosition() +
                            ", PlacementID: " + universalAdPosition.getPlacementId() + ", AdError: " +
                            adError.getErrorMessage());
        }

        if (forwarder != null) {
            forwarder.onAdFailedToLoad(UniversalErrorCode.fromFacebook(adError));

            // hide & destroy adView after the ad failed to load
            universalAdView.hideMe();
            universalAdView.destroyMe();
        }
        else if (universalAdConfig.getAdType() == AdType.HOME || universalAdConfig.getAdType() == AdType.RESSORT || universalAdConfig.getAdType() == AdType.LNS) {
            if (UniversalAdPosition.FACEBOOK_HOME_NATIVE.equals(universalAdPosition)) {
                // The order matters: the view is expanded and reset to InitialAdNetworkType.NONE
                // before loadMe, so the second load does not start from the failed Facebook setup.
                // Debug info is added last.
                universalAdView.expandMe();
                universalAdView.init(InitialAdNetworkType.NONE);
                universalAdView.loadMe();
                universalAdView.addDebugInfo();
            } else if (universalAdPosition.equals(UniversalAdPosition.APPNEXUS_BTF1) || universalAdPosition.equals(UniversalAdPosition.APPNEXUS_BTF2) ||
                    universalAdPosition.equals(UniversalAdPosition.APPNEXUS_BTF3)) {
                // The BTF teasers shrink visibly instead of vanishing; hiding and destroying
                // happen at the end of the animation.
                collapseView();
            }

        }
        else if(UniversalAdPosition.FACEBOOK_ARTICLE_NATIVE.equals(universalAdPosition)) {
            // Outside the home, ressort and LNS types, the failed article box is removed without
            // animation.
            universalAdView.hideMe();
            universalAdView.destroyMe();
        }
    }

    private void collapseView() {
        // Animates from the current measured height to 0. A view not yet measured animates from 0
        // to 0 and still reaches onAnimationEnd.
        ValueAnimator va = ValueAnimator.ofInt(adView.getMeasuredHeight(), 0);
        va.addUpdateListener(updatedAnimation -> {
            int newHeight = (Integer) updatedAnimation.getAnimatedValue();
            // The height is written into the layout params and set again on each frame, so every
            // step triggers a new layout pass.
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            layoutParams.height = newHeight;
            adView.setLayoutParams(layoutParams);
        });
        va.addListener(new AnimatorListenerAdapter() {
            // Removal waits for the end of the animation; destroying earlier would cut the
            // collapse short.
            @Override public void onAnimationEnd(Animator animation) {
                universalAdView.hideMe();
                universalAdView.destroyMe();
            }
        });

        // The collapse lasts 400 ms.
        va.setDuration(400);
        va.start();
    }

}
