package de.obvovan.focus.sport_live.pager.url;

import de.obvovan.focus.overview.model.FeaturesElement;

/**
 * Banner verifier for the WM qualification, using the url parameter {@link #getUrlParameter()} and the WM qualification status of the given
 * {@link FeaturesElement}.
 */
public class WmQualiBannerVerifier extends BaseBannerVerifier {

	public WmQualiBannerVerifier(FeaturesElement feature) {
		super(feature);
	}

	/**
	 * Whether the banner shows depends on the feature's WM qualification flag.
	 */
	@Override
	protected boolean getFeatureStatus(FeaturesElement feature) {
		return feature.getWmQualiStatus();
	}

	/**
	 * Query value that selects this banner in a URL.
	 */
	@Override
	public String getUrlParameter() {
		return "WM_QUALI";
	}
}
