/*
 * Creates and loads Facebook native ads inside a UniversalAdView, picking the layout from the
 * configured position. The constructor inflates the teaser layout for FACEBOOK_HOME_NATIVE and the
 * three APPNEXUS_BTF positions, or the article box for FACEBOOK_ARTICLE_NATIVE, and attaches it to
 * the universal view. Other positions get no layout. loadAd runs afterwards and requires both the
 * remote config switch and a Sourcepoint vendor grant. It binds a new FacebookNativeAdViewModel to
 * whichever binding exists and starts the request with a FacebookNativeAdListener rooted at the
 * same inflated view. It returns a LoadingState that carries a status message and a success flag.
 */
package de.obvovan.focus.advertising.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import de.obvovan.focus.advertising.BaseAdViewManager;
import de.obvovan.focus.advertising.LoadingState;
import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.UniversalAdPosition;
import de.obvovan.focus.advertising.UniversalAdView;
import de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBinding;
import de.obvovan.focus.databinding.ViewFacebookNativeArticleAdBoxBinding;
import de.obvovan.focus.gdpr_consent.SourcepointHelper;

/**
 * Manager that initializes and loads Facebook native ads for different {@link UniversalAdPosition} positions.
 */

public class FacebookNativeAdViewManager extends BaseAdViewManager {

	/**
	 * At most one of the two bindings is set, depending on the position seen in the constructor.
	 * loadAd reads the same one.
	 */
	private ViewFacebookNativeAdTeaserBinding adTeaserBinding;
	private ViewFacebookNativeArticleAdBoxBinding articleAdBoxBinding;

	public FacebookNativeAdViewManager(UniversalAdView universalAdView) {
		super(universalAdView);
		View inflatedAdView = null;
		LayoutInflater layoutInflater = ((LayoutInflater) universalAdView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		if (layoutInflater != null) {
			UniversalAdPosition position = universalAdView.getUniversalAdConfig().getUniversalAdPosition();
			if (position.equals(UniversalAdPosition.FACEBOOK_HOME_NATIVE) || position.equals(UniversalAdPosition.APPNEXUS_BTF1) || position.equals(UniversalAdPosition.APPNEXUS_BTF2)
					|| position.equals(UniversalAdPosition.APPNEXUS_BTF3)) {
				// Inflated with attachToRoot false so layout params come from the universal view
				// while adding stays explicit below.
				adTeaserBinding = ViewFacebookNativeAdTeaserBinding.inflate(layoutInflater, universalAdView, false);
				inflatedAdView = adTeaserBinding.getRoot();
			} else if (position.equals(UniversalAdPosition.FACEBOOK_ARTICLE_NATIVE)) {
				articleAdBoxBinding = ViewFacebookNativeArticleAdBoxBinding.inflate(layoutInflater, universalAdView, false);
				inflatedAdView = articleAdBoxBinding.getRoot();
			}
		}
		// The parent check avoids adding a view that already has a parent, which Android rejects
		// with an IllegalStateException.
		if (inflatedAdView != null && inflatedAdView.getParent() == null) {
			universalAdView.addView(inflatedAdView);
		}
	}

	@Override protected String createDebugMessage() {
		return FacebookDebugMessage.create(universalAdView);
	}

	@Override protected LoadingState loadAd() {
		String message = "Loading Facebook Native...";
		boolean success = false;

		// Sourcepoint vendor id of Facebook
		if (universalAdView.getAdsRemoteConfig().isFacebookNativeEnabled() && SourcepointHelper.getVendorGrant("5ee91b9593fc094b59242e26")) {
			UniversalAdConfig universalAdConfig = universalAdView.getUniversalAdConfig();
			UniversalAdPosition position = universalAdConfig.getUniversalAdPosition();
			FacebookNativeAdViewModel viewModel = null;
			FacebookNativeAdListener nativeAdListener = null;
			if (position.equals(UniversalAdPosition.FACEBOOK_HOME_NATIVE) || position.equals(UniversalAdPosition.APPNEXUS_BTF1) || position.equals(UniversalAdPosition.APPNEXUS_BTF2)
					|| position.equals(UniversalAdPosition.APPNEXUS_BTF3)) {
				if (adTeaserBinding != null) {
					viewModel = new FacebookNativeAdViewModel(adTeaserBinding);
					adTeaserBinding.setViewModel(viewModel);
					// The listener receives null in place of a banner listener and shares the
					// binding root, so its collapse and forwarding act on the inflated layout.
					nativeAdListener = new FacebookNativeAdListener(universalAdView, universalAdConfig, null, adTeaserBinding.getRoot());
				}
			} else if (position.equals(UniversalAdPosition.FACEBOOK_ARTICLE_NATIVE)) {
				if (articleAdBoxBinding != null) {
					viewModel = new FacebookNativeAdViewModel(articleAdBoxBinding);
					articleAdBoxBinding.setViewModel(viewModel);
					nativeAdListener = new FacebookNativeAdListener(universalAdView, universalAdConfig, null, articleAdBoxBinding.getRoot());
				}
			}
			// viewModel stays null when the position has no layout or its binding was never
			// created, and then no request is made.
			if (viewModel != null) {
				viewModel.loadAd(universalAdView.getContext(), universalAdConfig, nativeAdListener);
			}
			// Success reflects only the enable and consent checks. A position without a layout
			// still reports true without starting a load.
			success = true;
		} else {
			// A skipped load yields the message "Loading Facebook Native...[DISABLED]" with
			// success false.
			message += "[DISABLED]";
		}

		return new LoadingState(message, success);
	}

	/**
	 * Teardown here does nothing. Removal after errors is done by FacebookNativeAdListener through
	 * hideMe and destroyMe.
	 */
	@Override protected void destroy() {
		// Not implemented
	}

}
