/*
 * Shows a Polar native ad as a medium teaser card that stays at zero height until an ad fills. The
 * view either builds its own NativeAdRequest from its PolarAdConfig or starts one from a builder
 * handed in by its Item. On a fill, the SDK listener posts to the main looper, wraps the NativeAd
 * in a PolarTeaserElementImpl, passes it through handle, shows the card and tracks an impression.
 * The nested Item creates its view lazily and reuses it, and it remembers a load asked for before
 * the view exists so createView can start it. A click tracks a click event and then opens the ad's
 * intent.
 */
package de.obvovan.focus.advertising.polar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.Advertisement;
import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem;
import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.overview.teaser.customizer.BaseTeaserCustomizer;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.GeekTools;
import de.obvovan.focus.util.remote_config.AdsRemoteConfig;

import me.polar.mediavoice.NativeAd;
import me.polar.mediavoice.NativeAdError;
import me.polar.mediavoice.NativeAdEvent;
import me.polar.mediavoice.NativeAdListener;
import me.polar.mediavoice.NativeAdRequest;
import me.polar.mediavoice.NativeAdUnit;

@SuppressLint("ViewConstructor")
public class PolarTeaserMView extends BaseTeaserView implements Advertisement {

    /**
     * Supplies the native ad unit used to build requests, and the unit type, id and targets shown
     * in the long-click info.
     */
    private final PolarAdConfig adConfig;
    /**
     * The live request. pauseMe keeps it so a later loadMe can restart the same object, and only
     * destroyMe clears it.
     */
    private NativeAdRequest nativeAdRequest;
    /**
     * Passed to setCorrelation only when loadMe() builds a new request, so setting it has no
     * effect on a request that already exists.
     */
    private NativeAdRequest correlatedAdRequest;
    /**
     * Starts true, so the card measures to zero height until the first fill calls showMe; being
     * volatile, a write made on one thread is seen by reads on any other.
     */
    private volatile boolean hidden;
    /**
     * Set by handle; the click listener reads its teaser element, so clicks do nothing until an
     * Item holding a PolarTeaserElement has been handled.
     */
    private Item item;
    /**
     * Read once from remote config at construction; when false, neither loadMe variant starts a
     * request and both only log "[DISABLED]".
     */
    private boolean enabled;
    private final TextView adTagTextView;

    public PolarTeaserMView(Context context, final PolarAdConfig adConfig) {
        super(context);
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        enabled = new AdsRemoteConfig().isPolarEnabled();
        this.adConfig = adConfig;
        hidden = true;
        adTagTextView = (TextView) findViewById(R.id.ad_tag);
        setOnClickListeners(adConfig);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.polar_teaser_m;
    }

    @Override
    protected String buildImageUrl(ImageElement imageElement) {
        String imageUrl = null;
        // A null image element yields a null URL instead of an exception.
        if(imageElement!=null) {
            imageUrl = imageElement.getUrl(getContext(), ImageElement.ImageUsage.TEASER, ImageElement.ImageFormat.SQUARE, R.dimen.teaser_size_M);
        }
        return imageUrl;
    }

    @Override
    protected Drawable getScaledOverlayIcon(BaseTeaserCustomizer customizer) {
        return customizer.getImageOverlay(getContext());
    }

    @Override
    public void initMediationNetwork(MediationNetwork mediationNetwork, CustomEventBannerListener customEventBannerListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        // Empty. There is no mediation happening here.
    }

    @Override
    public void handle(BaseTeaserView.Item item) {
        // The item is kept only if it is this class's Item, and the ad label changes only for a
        // PolarTeaserElement; any other element leaves the previous label in place.
        super.handle(item);
        // Check if polar.me ad data should be used.
        if(item instanceof Item) {
            this.item = (Item) item;
            TeaserElement teaserElement = item.getTeaserElement();
            if(teaserElement instanceof PolarTeaserElement) {
                adTagTextView.setText(((PolarTeaserElement)teaserElement).getAdLabel());
            }
        }
    }

    @Override
    public void loadMe() {
        String msg = "Loading Polar...";
        if(enabled) {
            // An existing request, such as one paused by pauseMe, is restarted instead of rebuilt.
            // Only when none exists is a new one built, using this view's own listener and the
            // stored correlation.
            if(nativeAdRequest != null) {
                nativeAdRequest.start();
            } else {
                NativeAdUnit nativeAdUnit = adConfig.getNativeAdUnit();
                // With no native ad unit nothing is requested, so the card stays hidden.
                if (nativeAdUnit != null) {
                    nativeAdRequest = new NativeAdRequest.Builder(getContext(), "YOUR_POLAR_PUBLISHER_ID", nativeAdUnit, nativeAdUnit.getClass().getSimpleName(), createNativeAdListener())
                            .setLoggingEnabled(false)
                            .setCorrelation(correlatedAdRequest)
                            .build()
                            .start();
                }
            }
        } else {
            msg += "[DISABLED]";
        }
        if (Utils.isLoggingEnabled()) {
            Log.i(Utils.getLogTag(this, "loadMe"), msg);
        }
    }

    @Override
    public void resumeMe() {
        // Empty.
    }

    @Override
    public void pauseMe() {
        // Cancels the request but keeps the reference, so the next loadMe calls start on the same
        // object.
        if(nativeAdRequest != null) {
            nativeAdRequest.cancel();
        }
    }

    public void hideMe() {
        // Should hide container View.
        if(!hidden) {
            setVisibility(View.GONE);
            hidden = true;
            requestLayout();
        }
    }

    public void showMe() {
        // Should show container View.
        if(hidden) {
            setVisibility(View.VISIBLE);
            hidden = false;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When hidden, keep the given width but take no height.
        if(hidden) {
            // For example, a width spec of exactly 1080 px gives a measured size of 1080 by 0.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void disableCache() {
        // Empty.
    }

    @Override
    public void onMovedToScrapHeap() {
        // Empty.
    }

    @Override
    public void destroyMe() {
        // The request is cancelled and the reference dropped, so the next loadMe builds a new request.
        if(nativeAdRequest != null) {
            nativeAdRequest.cancel();
        }
        nativeAdRequest = null;

    }

    public void loadMe(NativeAdRequest.Builder nativeAdRequestBuilder) {
        String msg = "Loading Polar...";
        // A null builder is treated like the disabled case and only logs.
        if(enabled && nativeAdRequestBuilder != null) {
            // An existing request is cancelled and then started again, so the builder is used only
            // when no request exists yet; in that case its listener, not this view's, receives the
            // fill.
            if(nativeAdRequest != null){
                nativeAdRequest.cancel();
            }
            if(nativeAdRequest != null) {
                nativeAdRequest.start();
            } else {
                nativeAdRequest = nativeAdRequestBuilder.build().start();
            }
        } else {
            msg += "[DISABLED]";
        }
        if (Utils.isLoggingEnabled()) {
            Log.i(Utils.getLogTag(this, "loadMe"), msg);
        }
    }

    public NativeAdRequest getNativeAdRequest() {
        return nativeAdRequest;
    }

    public void setCorrelatedAdRequest(NativeAdRequest correlatedAdRequest) {
        this.correlatedAdRequest = correlatedAdRequest;
    }

    private void setOnClickListeners(final PolarAdConfig adConfig) {
        // In case of a long click print out some ad info (GEEKS only).
        if(GeekTools.isGeek()) {
            // Registered only when GeekTools.isGeek() is true at construction.
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Stays false when there is no context, which leaves the long click unhandled.
                    boolean handled = false;
                    if(getContext() != null) {
                        StringBuilder msg = new StringBuilder("Ad-Info\n");
                        msg.append("pos: ").append(adConfig.getAdUnitType()).append("\n")
                                .append("unit id: ").append(adConfig.getAdUnitId()).append("\n")
                                .append("request extras: ").append(adConfig.getDfpTargets());
                        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        handled = true;
                    }
                    return handled;
                }
            });
        }

        // Add the default on-click listener to open the teaser.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until a Polar element has been handled. The click is tracked
                // before the activity starts.
                if(item != null && item.getTeaserElement() instanceof PolarTeaserElement) {
                    PolarTeaserElement teaserElement = (PolarTeaserElement) item.getTeaserElement();
                    trackClick(teaserElement);
                    Intent intent = teaserElement.getIntent(getContext());
                    IntentUtils.startActivity(getContext(), intent);
                }
            }
        });
    }

    private void trackClick(PolarTeaserElement teaserElement) {
        // The placement string is "/" plus the context's class name; for example, a context of
        // class MainActivity gives "/MainActivity".
        new NativeAdEvent.Builder(getContext(), NativeAdEvent.Kind.CLICK, teaserElement.getNativeAd(), "/" + this.getContext().getClass().getSimpleName())
                .setLoggingEnabled(false)
                .setDebugSessionToken("YOUR_POLAR_DEBUG_SESSION_TOKEN")
                .build()
                .track();
    }

    private NativeAdListener createNativeAdListener() {
        return new NativeAdListener() {

            @Override
            public void onError(NativeAdError error) {
                if (Utils.isLoggingEnabled()) {
                    Log.d(Utils.getLogTag(PolarTeaserMView.this, this, "onError"), error.toString());
                }
                // An error hides the card. Posting to the main looper keeps the view change on the
                // UI thread, whichever thread the SDK calls back on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {@Override public void run() {hideMe();}});
            }

            @Override
            public void onFill(final NativeAd ad) {
                if (Utils.isLoggingEnabled()) {
                    Log.d(Utils.getLogTag(PolarTeaserMView.this, this, "onFill"), ad.getDescription());
                }
                // The ad is wrapped in a fresh Item and passed through handle, so the click
                // listener and ad label use this ad; only after that is the card shown and the
                // impression tracked.
                new Handler(Looper.getMainLooper()).post(new Runnable() {@Override public void run() {
                    handle(new Item(new PolarTeaserElementImpl(ad)));
                    showMe();
                    trackImpression(ad);
                }});
            }
        };
    }

    private void trackImpression(NativeAd ad) {
        final Context context = getContext();
        // Without a context, no impression is tracked.
        if (context != null) {
            final NativeAdEvent.Builder impressionBuilder = new NativeAdEvent.Builder(context, NativeAdEvent.Kind.IMPRESSION, ad, "/" + context.getClass().getSimpleName());
            impressionBuilder.setLoggingEnabled(Utils.isLoggingEnabled());
            impressionBuilder.build().track();
        }
    }

    /**
     * List item that owns one PolarTeaserMView and forwards lifecycle calls to it. Each forward is
     * skipped while the view has not been created yet.
     */
    public static class Item extends BaseTeaserView.Item implements Advertisement, UnrecyclableItem<BaseTeaserView> {


        /**
         * Created by the first createView call and returned by every later call.
         */
        private PolarTeaserMView adView;
        /**
         * Null when the config has no native ad unit; in that case a load started through
         * createView only logs "[DISABLED]".
         */
        private NativeAdRequest.Builder nativeAdRequestBuilder;
        private PolarAdConfig adConfig;
        /**
         * Records a load asked for before the view existed, so that createView can start it.
         */
        private volatile boolean loadAdAfterCreation;

        /**
         * Wraps an already loaded Polar teaser element.
         * @param teaserElement Data source
         */
        protected Item(PolarTeaserElement teaserElement) {
            super(teaserElement);
        }

        /**
         * Default constructor for RecyclerView.
         * Creates the NativeAd request builder used by this Item's view.
         * @param adConfig Ad config
         */
        public Item(Context context, PolarAdConfig adConfig) {
            super(null);
            this.adConfig = adConfig;
            nativeAdRequestBuilder = createNativeAdRequestBuilder(context, adConfig);
        }

        @Override
        public PolarTeaserMView createView(Context context) {
            if(adView == null) {
                // A missing ad unit id is only logged; the view is still created.
                if(adConfig.getAdUnitId() == null) {
                    Log.e(Utils.getLogTag(this, "createView"), "Ad unit is empty! This must be fixed");
                }
                adView = new PolarTeaserMView(context, adConfig);
                // Check if adView should be loaded.
                if(loadAdAfterCreation) {
                    // The view loads from this Item's builder, whose listener sends a fill back to
                    // fillAd on this Item.
                    adView.loadMe(nativeAdRequestBuilder);
                }
            }
            return adView;
        }

        @Override
        public void loadMe() {
            loadMe(null);
        }

        public void loadMe(NativeAdRequest.Builder correlatedAdRequestBuilder) {
            // If the ad view is already created, load it.
            if(adView != null) {
                // Once the view exists, it builds or restarts its own request and the correlated
                // builder is ignored.
                adView.loadMe();
            }

            // Ad view has not yet been created.
            else {
                // If a correlated request builder was provided, correlate the request with it.
                if(nativeAdRequestBuilder != null && correlatedAdRequestBuilder != null) {
                    // Builds a new request from the other builder only to correlate with it. This
                    // must happen before createView, because createView's load builds from this
                    // builder.
                    nativeAdRequestBuilder.setCorrelation(correlatedAdRequestBuilder.build());
                }
                // Make sure when the view will be created, that
                // it will also be started to load.
                loadAdAfterCreation = true;
            }
        }

        @Override
        public void pauseMe() {
            if(adView != null) {
                adView.pauseMe();
            }
        }

        @Override
        public void resumeMe() {
            if(adView != null) {
                adView.resumeMe();
            }
        }

        /**
         * Called by this Item's listener when a request fails.
         */
        public void hideMe() {
            if(adView != null) {
                adView.hideMe();
            }
        }

        @Override
        public void destroyMe() {
            if(adView != null) {
                adView.destroyMe();
            }
        }

        @Override
        public void disableCache() {
            if(adView != null) {
                adView.disableCache();
            }
        }

        @Override
        public void initMediationNetwork(MediationNetwork mediationNetwork, CustomEventBannerListener customEventBannerListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
            if(adView != null) {
                adView.initMediationNetwork(mediationNetwork, customEventBannerListener, serverParameter, adSize, mediationAdRequest, customEventExtras);
            }
        }

        /**
         * Has the type of the correlatedAdRequestBuilder argument of loadMe, so it can be passed
         * to another Item's loadMe.
         */
        public NativeAdRequest.Builder getNativeAdRequestBuilder() {
            return nativeAdRequestBuilder;
        }

        private NativeAdRequest.Builder createNativeAdRequestBuilder(Context context, PolarAdConfig adConfig) {
            NativeAdRequest.Builder builder = null;
            NativeAdUnit nativeAdUnit = adConfig.getNativeAdUnit();
            if (nativeAdUnit != null) {
                builder = new NativeAdRequest.Builder(context, "YOUR_POLAR_PUBLISHER_ID", nativeAdUnit, nativeAdUnit.getClass().getSimpleName(), createNativeAdListener())
                        .setLoggingEnabled(false);
            }
            return builder;
        }

        private NativeAdListener createNativeAdListener() {
            return new NativeAdListener() {

                @Override
                public void onError(NativeAdError error) {
                    if (Utils.isLoggingEnabled()) {
                        Log.d(Utils.getLogTag(Item.this, this, "onError"), error.toString());
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {@Override public void run() {hideMe();}});
                }

                @Override
                public void onFill(final NativeAd ad) {
                    if (Utils.isLoggingEnabled()) {
                        Log.d(Utils.getLogTag(Item.this, this, "onFill"), ad.getDescription());
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {@Override public void run() {
                        fillAd(ad);
                    }});
                }

            };
        }

        /**
         * A fill that arrives before the view exists is dropped. The Item sets itself as the
         * element's holder and passes itself to handle, so the view's click listener acts on this
         * ad.
         */
        private void fillAd(NativeAd ad) {
            if (adView != null) {
                setTeaserElement(new PolarTeaserElementImpl(ad));
                adView.handle(this);
                adView.showMe();
                adView.trackImpression(ad);
            }
        }

    }


}
