/*
 * Reacts to Google publisher banner callbacks for one UniversalAdView, logging the slot's ad
 * position on each callback when logging is enabled. A failed request hides and then destroys the
 * wrapper view. A successful load applies the configured padding, inserts the publisher view into
 * the wrapper if it has no parent yet, and adds debug info. The listener holds the wrapper, its
 * config and the publisher view it was built with, so each instance serves a single banner.
 */
package de.obvovan.focus.advertising;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import de.obvovan.focus.util.Utils;

class DfpAdListener extends AdListener {
    private final UniversalAdConfig universalAdConfig;
    private UniversalAdView universalAdView;
    private PublisherAdView dfpAdView;

    DfpAdListener(UniversalAdView universalAdView, UniversalAdConfig universalAdConfig, PublisherAdView dfpAdView) {
        super();
        this.universalAdConfig = universalAdConfig;
        this.universalAdView = universalAdView;
        this.dfpAdView = dfpAdView;
    }

    /**
     * Called when an ad is closed (and the user is going back to the application).
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdClosed"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition());
        }
    }

    /**
     * Called when an ad request failed.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdFailedToLoad"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition() + ", ErrorCode: " + errorCode);
        }

        // No ad is available, so the wrapper is first hidden and then torn down through its own
        // destroy step.
        universalAdView.hideMe();
        universalAdView.destroyMe();
    }

    /**
     * Called when an ad leaves the application (e.g., to go to the browser).
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdLeftApplication"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition());
        }
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdLoaded"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition());
        }

        // Padding is read from the config on every load, so reloads reapply it. For example,
        // config padding 8, 0, 8, 0 gives 8 px on the left and right only.
        dfpAdView.setPadding(universalAdConfig.getPaddingLeft(), universalAdConfig.getPaddingTop(),
                universalAdConfig.getPaddingRight(), universalAdConfig.getPaddingBottom());

        // A view can have only one parent, and adding a view that already has one throws. On a
        // reload the publisher view is already attached, so it is added only when it has no
        // parent.
        if (dfpAdView.getParent() == null) {
            universalAdView.addView(dfpAdView);
        }

        // Runs on every load, including reloads where the view was already attached.
        universalAdView.addDfpDebugInfo();
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    public void onAdOpened() {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onAdOpened"), "Position=" + universalAdConfig.getUniversalAdPosition().getAdPosition());
        }
    }
}
