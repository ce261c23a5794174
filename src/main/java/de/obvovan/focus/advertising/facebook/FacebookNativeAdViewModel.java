package de.obvovan.focus.advertising.facebook;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBinding;
import de.obvovan.focus.databinding.ViewFacebookNativeArticleAdBoxBinding;
import de.obvovan.focus.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one Facebook native ad into a teaser card or an article ad box and passes callbacks to
 * the listener given to loadAd. The progress bar shows until content arrives.
 */
public class FacebookNativeAdViewModel implements NativeAdListener {

    private ProgressBar progressBar;

    private FacebookNativeAdListener listener;

    private ViewFacebookNativeAdTeaserBinding binding;

    private ViewFacebookNativeArticleAdBoxBinding articleAdBoxBinding;

    private NativeAd nativeAd;

    public FacebookNativeAdViewModel(final ViewFacebookNativeAdTeaserBinding binding) {
        this.binding = binding;
        showProgress(binding.getRoot());
    }

    public FacebookNativeAdViewModel(final ViewFacebookNativeArticleAdBoxBinding articleAdBoxBinding) {
        this.articleAdBoxBinding = articleAdBoxBinding;
        showProgress(articleAdBoxBinding.getRoot());
    }

    // The layout must contain ad_loading, or setVisibility fails.
    private void showProgress(View container) {
        progressBar = (ProgressBar) container.findViewById(R.id.ad_loading);
        progressBar.setVisibility(View.VISIBLE);
    }

    private View getRoot() {
        return binding != null ? binding.getRoot() : articleAdBoxBinding.getRoot();
    }


    @Override
    public void onAdClicked(final Ad ad) {
        if(listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // Callbacks from any ad other than the one created by the latest loadAd are ignored, so a
        // stale request cannot fill the card.
        if(nativeAd != null && nativeAd == ad) {
            // An earlier registration is dropped before the card is registered again.
            nativeAd.unregisterView();

            // Overhead should not be visible if both social context and body are missing
            boolean overheadVisible = nativeAd.getAdBodyText() != null || nativeAd.getAdSocialContext() != null;
            if (binding != null) {
                binding.setNativeAd(nativeAd);
                binding.setOverheadVisible(overheadVisible);
            } else {
                articleAdBoxBinding.setNativeAd(nativeAd);
                articleAdBoxBinding.setOverheadVisible(overheadVisible);
            }

            // find children in layout for mandatory registering:
            final View container = getRoot();
            final View adContent = container.findViewById(R.id.ad_container);
            ViewCompat.setNestedScrollingEnabled(container, false);
            adContent.invalidate();

            // The call-to-action button and the whole card react to clicks
            final List<View> clickableViews = new ArrayList<>(2);
            clickableViews.add(container.findViewById(R.id.call_to_action_button));
            clickableViews.add(container);

            // After registration, both the card and its button report clicks to the ad.
            nativeAd.registerViewForInteraction(container, (MediaView) container.findViewById(R.id.image), clickableViews);

            progressBar.setVisibility(View.INVISIBLE);
            adContent.setVisibility(View.VISIBLE);

            if(listener != null) {
                listener.onAdLoaded(ad);
            }
        }
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
        if(listener != null) {
            listener.onLoggingImpression(ad);
        }
    }

    @Override
    public void onMediaDownloaded(final Ad ad) {
        // The media view shows the media itself once it is downloaded.
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Errors, like clicks, are dropped while no listener is set.
        if(listener!=null) {
            listener.onError(ad, adError);
        }
    }

    public void loadAd(Context context, UniversalAdConfig adConfig, FacebookNativeAdListener listener) {
        progressBar.setVisibility(View.VISIBLE);

        this.listener = listener;
        // Each call replaces the previous NativeAd, and this view model listens to the new one.
        if(nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(context, adConfig.getUniversalAdPosition().getPlacementId());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
    }

    public void onClickAdChoices(View target) {
        // Does nothing before the first loadAd.
        if(nativeAd != null) {
            IntentUtils.forceOpenInBrowser(target.getContext(), nativeAd.getAdChoicesLinkUrl());
        }
    }
}
