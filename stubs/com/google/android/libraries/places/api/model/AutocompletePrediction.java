/* Stand-in for the Places SDK (com.google.android.libraries.places:places), whose answers come from
 * Google servers. It hands on to the platform Geocoder: predictions are the addresses found for the
 * query within the bounds and country, and a place is one of the predictions handed out. */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;

    public AutocompletePrediction(String placeId, String primaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }
}
