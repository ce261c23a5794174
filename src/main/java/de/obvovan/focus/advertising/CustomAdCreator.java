/*
 * Creates a hidden teaser view for a custom ad. When a config is given, the view is built from the
 * config's fallback teaser element. When none is given, it is built from the globally configured
 * custom ad, but only if that ad is enabled. Landscape or extra-large devices get a TeaserViewL
 * and others a TeaserViewM. The method returns null when no element is available.
 */
package de.obvovan.focus.advertising;

import android.content.Context;
import android.view.View;

import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.overview.teaser.TeaserViewL;
import de.obvovan.focus.overview.teaser.TeaserViewM;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.tagmanager.Configuration;

public class CustomAdCreator {

    private Context context;

    public CustomAdCreator(Context context) {
        this.context = context;
    }

    public BaseTeaserView createAdView(UniversalAdConfig universalAdConfig) {
        BaseTeaserView baseTeaserView = null;
        TeaserElement teaserElement = null;

        if (universalAdConfig == null) {
            if (Configuration.getInstance().getCustomAdConfig().isEnabled()) {
                teaserElement = new CustomAdTeaserElement();
            }
        } else {
            // A config without a fallback element also yields null; the global custom ad is not
            // consulted in that case.
            teaserElement = universalAdConfig.getCustomAdFallbackTeaserElement();
        }

        if (teaserElement != null) {
            if (Utils.isLandscape() || Utils.isXLargeDevice()) {
                baseTeaserView = new TeaserViewL(context);
                baseTeaserView.handle(new TeaserViewL.Item(teaserElement));
            } else {
                baseTeaserView = new TeaserViewM(context);
                baseTeaserView.handle(new TeaserViewM.Item(teaserElement));
            }

            // Starts as GONE; making it visible is left to the caller.
            baseTeaserView.setVisibility(View.GONE);
        }

        return baseTeaserView;
    }

}
