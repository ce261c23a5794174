/*
 * Keeps ad views keyed by slot position and ties them to the fragment lifecycle. Resume resumes
 * and loads them unless data is still being requested, pause pauses them, and destroy tears them
 * down and empties the map. A bus event asking for an interstitial shows one only if this fragment
 * is resumed and on screen. After that interstitial closes, the next resume only resumes the views
 * without reloading them. The inner delegate lets an Amazon custom banner event find the ad view
 * at the position given in its extras and hand it the mediation request.
 */
package de.obvovan.focus.advertising;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import androidx.lifecycle.FlowLiveDataConversions;

import de.obvovan.focus.advertising.interstitial.InterstitialLogicHandler;
import de.obvovan.focus.advertising.interstitial.InvokeInterstitialAdBusEvent;
import de.obvovan.focus.event_bus.EventBus;

import de.obvovan.focus.advertising.mediation.MediationNetwork;
import de.obvovan.focus.article.model.AdSettingsElement;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.remote_config.AdsRemoteConfig;

public abstract class DfpBaseFolFragment extends BaseScreenViewFragment implements Advertisable {

  private final AmazonEventBannerDelegate amazonEventBannerDelegate = new AmazonEventBannerDelegate();

  /**
   * Maps slot position to ad view. Putting a view at a position that is already used replaces the
   * stored view without destroying the old one.
   */
  private final SparseArray<Advertisement> adViews = new SparseArray<>();

  /**
   * Set to {@code true} once the interstitial was closed; the next resume then skips reloading the ad views.
   */
  private volatile boolean interstitialWasShown;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen on screen when an interstitial is asked for (app start, article view) shows it.
    FlowLiveDataConversions.asLiveData(EventBus.INSTANCE.getEvents()).observe(this, event -> {
      // Only a fragment that is resumed and whose view exists and is shown reacts, so among
      // fragments observing the same bus, the visible one asks for the interstitial. getView() is
      // checked for null before isShown() is called.
      if (event instanceof InvokeInterstitialAdBusEvent && isResumed() && getView() != null && getView().isShown()) {
        // Subclasses supply their ad settings, and the default null is passed on into the
        // interstitial config.
        addInterstitial(getAdSettingsElement());
      }
    });
  }

  /**
   * The ad settings of the content shown, for its interstitial; none by default.
   */
  protected AdSettingsElement getAdSettingsElement() {
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // While fragment data is still being requested, ads are neither resumed nor loaded here.
    if (!isFragmentDataRequested()) {
      resumeAndLoadAdViews();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    pauseAdViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyAdViews();
  }

  @Override
  public final void attachAdView(final int position, final Advertisement adView) {
    if (Utils.isLoggingEnabled()) {
      Log.d(Utils.getLogTag(this, "attachAdView"), "Attaching AdView " + adView);
    }
    // A null view is still stored and reserves its position; every loop below skips null entries.
    if (adView != null) {
      adView.disableCache();
    }
    adViews.put(position, adView);
  }

  public final void destroyAdViews() {
    // Iterates by index and reads each key with keyAt, because positions need not be contiguous.
    // For example, keys 0, 3 and 7 give size 3.
    for (int i = 0; i < adViews.size(); i++) {
      int key = adViews.keyAt(i);
      Advertisement adView = adViews.get(key);
      if (adView != null) {
        adView.destroyMe();
      }
    }
    // Clearing after destroying drops every reference, so a later resume finds nothing to resume
    // or load.
    adViews.clear();
  }

  public final void pauseAdViews() {
    for (int i = 0; i < adViews.size(); i++) {
      int key = adViews.keyAt(i);
      Advertisement adView = adViews.get(key);
      if (adView != null) {
        adView.pauseMe();
      }
    }
  }

  public final void resumeAndLoadAdViews() {
    if (Utils.isLoggingEnabled()) {
      Log.d(Utils.getLogTag(this, "resumeAndLoadAdViews"), "CALLED.");
    }
    for (int i = 0; i < adViews.size(); i++) {
      int key = adViews.keyAt(i);
      Advertisement adView = adViews.get(key);
      if (adView != null) {
        adView.resumeMe();
        // After an interstitial has closed, views are resumed but not reloaded, so the slots keep
        // their current ads.
        if (!interstitialWasShown) {
            adView.loadMe();
        }
      }
    }
    // The flag is reset even when the map is empty, so the skip applies to exactly one resume.
    interstitialWasShown = false;
  }

  public AmazonEventBannerDelegate getAmazonEventBannerDelegate() {
    return amazonEventBannerDelegate;
  }

  public Ressorts getRessort() {
    return Ressorts.NONE;
  }

  protected final void addInterstitial(final AdSettingsElement adSettingsElement) {
    // The interstitial config fixes the DFP interstitial position and type and turns off Amazon
    // match-buy. The ad settings may be null.
    final UniversalAdConfig.Builder builder = new UniversalAdConfig.Builder(this);
    final UniversalAdConfig universalAdConfig = builder
        .setUniversalAdPosition(UniversalAdPosition.DFP_INTERSTITIAL)
        .setAdType(AdType.INTERSTITIAL)
        .setAdSettingsElement(adSettingsElement)
        .setAmazonMobileMatchBuyEnabled(false)
        .build();

    // Creating the wrapper already starts the request when remote config allows it.
    InterstitialAd interstitialAd = new InterstitialAd(activity, universalAdConfig);
    interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Read and cleared by the next resumeAndLoadAdViews.
            interstitialWasShown = true;
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Records the showing with the shared interstitial handler.
            InterstitialLogicHandler.INSTANCE.setShown();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The ad is shown as soon as it loads; display does nothing unless the ad reports
            // itself loaded.
            interstitialAd.display();
        }
    });
  }

  public class AmazonEventBannerDelegate {

    public void onResume() {
      if (Utils.isLoggingEnabled()) {
        Log.d(Utils.getLogTag(this, "onResume"), "Called.");
      }
    }

    public void onPause() {
      if (Utils.isLoggingEnabled()) {
        Log.d(Utils.getLogTag(this, "onPause"), "Called.");
      }
    }

    public void onDestroy() {
      if (Utils.isLoggingEnabled()) {
        Log.d(Utils.getLogTag(this, "onDestroy"), "Called.");
      }
    }

    public void requestBannerAd(final Context context, final CustomEventBannerListener customEventBannerListener,
                                final String serverParameter, final AdSize adSize,
                                final MediationAdRequest mediationAdRequest, final Bundle customEventExtras) {
      // Remote config is read on every request, so the switch applies to each new banner request.
      final boolean enableAmazonMediation = new AdsRemoteConfig().isAmazonMediationEnabled();
      // The slot position arrives in the extras under "pos", with -1 if the key is missing. A
      // missing or unknown position yields no view, so nothing happens.
      final int position = customEventExtras.getInt("pos", -1);
      if (Utils.isLoggingEnabled()) {
        String msg = "Context: " + context + ", CustomEventBannerListener: " + customEventBannerListener + ", ServerParameter: " +
            serverParameter + ", AdSize: " + adSize + ", MediationAdRequest: " + mediationAdRequest + ", CustomEventExtras: " +
            customEventExtras + ", Mediation Network: AMAZON, Position: " + position;
        if (!enableAmazonMediation) {
          msg += " [DISABLED]";
        }
        Log.d(Utils.getLogTag(this, "requestBannerAd"), msg);
      }

      final Advertisement adView = adViews.get(position);

      // The slot's view receives the request only when a view is registered there and Amazon
      // mediation is enabled. Otherwise the custom-event listener is never called here.
      if (adView != null && enableAmazonMediation) {
        adView.initMediationNetwork(MediationNetwork.AMAZON, customEventBannerListener, serverParameter, adSize,
            mediationAdRequest, customEventExtras);
      }
    }
  }
}
