/*
 * Builds the two-line debug text for a Facebook ad view, reading the ad position and placement id
 * from the view's own UniversalAdConfig.
 */
package de.obvovan.focus.advertising.facebook;

import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.UniversalAdView;

class FacebookDebugMessage {
    static String create(UniversalAdView universalAdView) {
        UniversalAdConfig universalAdConfig = universalAdView.getUniversalAdConfig();

        return "Facebook Ad-Info\n" +
                "pos: " +
                universalAdConfig.getUniversalAdPosition().getAdPosition() +
                ", placement id: " + universalAdConfig.getUniversalAdPosition().getPlacementId();
    }
}
