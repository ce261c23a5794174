package de.obvovan.focus.advertising;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBinding;
import de.obvovan.focus.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one Facebook native ad into a teaser card and passes callbacks to the listener given to
 * loadAd. The progress bar shows until content arrives.
 */
public class FacebookNativeAdViewModel implements AdListener {

    private ProgressBar progressBar;

    private FacebookNativeAdListener listener;

    private ViewFacebookNativeAdTeaserBinding binding;

    private NativeAd nativeAd;

    public FacebookNativeAdViewModel(final ViewFacebookNativeAdTeaserBinding binding) {
        this.binding = binding;

        // The binding root must be a CardView that contains pb_ad_loader, or the cast or
        // setVisibility fails.
        final CardView container = (CardView) binding.getRoot();
        progressBar = (ProgressBar) container.findViewById(R.id.pb_ad_loader);
        progressBar.setVisibility(View.VISIBLE);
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

            binding.setNativeAd(nativeAd);


            // Overhead should not be visible if both subtitle and body are missing
            binding.setOverheadVisible(nativeAd.getAdBody() != null || nativeAd.getAdSubtitle() != null);

            // find children in layout for mandatory registering:
            final CardView container = (CardView) binding.getRoot();
            final View adContent = container.findViewById(R.id.ll_ad_content_container);
            ViewCompat.setNestedScrollingEnabled(container, false);
            adContent.invalidate();

            // 'Learn more' and the whole card react to clicks
            final List<View> clickableViews = new ArrayList<>(2);
            clickableViews.add(container.findViewById(R.id.tv_learn_more));
            clickableViews.add(container);

            // After registration, both the card and its 'Learn more' view report clicks to the ad.
            nativeAd.registerViewForInteraction(container, clickableViews);

            progressBar.setVisibility(View.INVISIBLE);
            adContent.setVisibility(View.VISIBLE);

            if(listener != null) {
                listener.onAdLoaded(ad);
            }
        }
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
        nativeAd = new NativeAd(context, adConfig.getUniversalAdPosition().getPlacementId());
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    public void onClickAdChoices(View target) {
        // Does nothing before the first loadAd.
        if(nativeAd != null) {
            IntentUtils.forceOpenInBrowser(target.getContext(), nativeAd.getAdChoicesLinkUrl());
        }
    }
}
