package de.obvovan.focus.advertising;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.util.Utils;

/**
 * Base of the listeners of the ad networks. When the ad server mediates the slot to the network,
 * {@link #forwarder} reports the network's answer back to the ad server; without mediation it is
 * null and the listener acts on the {@link UniversalAdView} itself.
 */
public abstract class BaseUniversalAdListener {

    protected final UniversalAdView universalAdView;
    protected final UniversalAdConfig universalAdConfig;
    protected final Forwarder forwarder;

    protected BaseUniversalAdListener(UniversalAdView universalAdView, UniversalAdConfig universalAdConfig,
                                      CustomEventBannerListener customEventBannerListener, MediationNetwork mediationNetwork) {
        this.universalAdView = universalAdView;
        this.universalAdConfig = universalAdConfig;
        this.forwarder = customEventBannerListener != null ? new Forwarder(customEventBannerListener, mediationNetwork) : null;
    }

    /**
     * Hands a mediated network's answer to the ad server.
     */
    public static final class Forwarder {
        private final CustomEventBannerListener listener;
        private final MediationNetwork mediationNetwork;

        Forwarder(CustomEventBannerListener listener, MediationNetwork mediationNetwork) {
            this.listener = listener;
            this.mediationNetwork = mediationNetwork;
        }

        /**
         * A callback the ad server has no use for; only logged.
         */
        public void noop(String network, String callback) {
            if (Utils.isLoggingEnabled()) {
                Log.d(Utils.getLogTag(this, "noop"), network + " (" + mediationNetwork + "): " + callback);
            }
        }

        public void onAdLoaded(View adView) {
            listener.onAdLoaded(adView);
        }

        public void onAdFailedToLoad(UniversalErrorCode errorCode) {
            listener.onAdFailedToLoad(errorCode.getDfpErrorCode());
        }
    }
}
