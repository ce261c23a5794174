/*
 * Receives Amazon banner ad callbacks for one universal ad view and relays them through the
 * inherited forwarder to the mediation banner listener. Expand and collapse are only logged and
 * reported as no-ops. A failed load hides and destroys the view, then reports a converted error
 * code. A successful load applies the configured padding and the debug overlay before handing on
 * the Amazon view as the loaded banner. Each forwarder call is skipped when no forwarder is set.
 */
package de.obvovan.focus.advertising;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.util.Utils;

class AmazonAdListener extends BaseUniversalAdListener implements AdListener {

    /**
     * The Amazon view that is padded and forwarded as the loaded banner.
     */
    private final AdLayout amazonAdView;
    /**
     * Kept only to pass to the debug overlay when an ad loads.
     */
    private final String serverParameter;

    AmazonAdListener(UniversalAdView universalAdView, UniversalAdConfig universalAdConfig, CustomEventBannerListener customEventBannerListener, AdLayout amazonAdView, String serverParameter) {
        super(universalAdView, universalAdConfig, customEventBannerListener, MediationNetwork.AMAZON);
        this.amazonAdView = amazonAdView;
        this.serverParameter = serverParameter;
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdCollapsed"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition());
        }

        if (forwarder != null) forwarder.noop("Amazon", "onAdCollapsed");
    }

    @Override
    public void onAdExpanded(Ad ad) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdExpanded"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition());
        }

        if (forwarder != null) forwarder.noop("Amazon", "onAdExpanded");
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError adError) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdFailedToLoad"),
                    "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition()
                            + ", ErrorCode: " + adError.getCode()
                            + ", Message: " + adError.getMessage());
        }

        // The view is hidden and destroyed first; the failure is then forwarded with the Amazon
        // error converted through UniversalErrorCode.fromAmazon.
        universalAdView.hideMe();
        universalAdView.destroyMe();

        if (forwarder != null) forwarder.onAdFailedToLoad(UniversalErrorCode.fromAmazon(adError));
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdLoaded"),
                    "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() + ", " + adProperties.getAdType().toString());
        }

        // Padding comes from the slot's config and is set before forwarding, so it is in place
        // when the loaded view is passed on.
        amazonAdView.setPadding(universalAdConfig.getPaddingLeft(),
                universalAdConfig.getPaddingTop(),
                universalAdConfig.getPaddingRight(),
                universalAdConfig.getPaddingBottom());
        universalAdView.addAmazonDebugAdViewOverlay(adProperties, serverParameter);

        if (forwarder != null) forwarder.onAdLoaded(amazonAdView);
    }
}
