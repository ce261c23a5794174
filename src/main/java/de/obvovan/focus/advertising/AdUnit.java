/*
 * Builds an ad unit path and chooses the allowed ad sizes for an ad slot; both depend on whether
 * the device counts as extra large. The path is fixed in the constructor from the page's ad unit
 * level. determineDfpAdSizes picks one size array from the device class, the ad type and the ad
 * position.
 */
package de.obvovan.focus.advertising;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdSize;

import de.obvovan.focus.article.model.AdSettingsElement;
import de.obvovan.focus.util.Utils;

public class AdUnit {

    /**
     * Size lists per device class and ad kind; the premium phone list is the standard phone list
     * without its 300x250 entry.
     */
    static final AdSize[] AD_SIZES_MCA_PREMIUM_PHONE = {new AdSize(320, 50), new AdSize(320, 75), new AdSize(320, 150), new AdSize(320, 600), new AdSize(320, 1)};
    static final AdSize[] AD_SIZES_MCA_PHONE = {new AdSize(320, 50), new AdSize(320, 75), new AdSize(320, 150), new AdSize(300, 250), new AdSize(320, 600), new AdSize(320, 1)};
    static final AdSize[] AD_SIZES_INTERSTITIAL_PHONE = {new AdSize(320, 480), new AdSize(480, 320)};
    static final AdSize[] AD_SIZES_MCA_TABLET = {new AdSize(728, 90), new AdSize(728, 250)};
    static final AdSize[] AD_SIZES_INTERSTITIAL_TABLET = {new AdSize(320, 480), new AdSize(480, 320)};
    /**
     * Read once at construction, so the path and the chosen sizes follow the device class at that
     * moment.
     */
    private boolean tablet;
    private String id;
    private AdType adType;

    public AdUnit(AdSettingsElement page, AdType adType) {
        // A null page gives a null level, which createId turns into the fallback level.
        this(page != null ? page.getAdUnitLevels() : null, adType);
    }

    private AdUnit(String adUnitLevels, AdType adType) {
        // tablet must be set before createId runs, because the path prefix depends on it.
        tablet = Utils.isXLargeDevice();
        this.adType = adType;
        id = createId(adUnitLevels);
    }

    public String getId() {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "getId"), id);
        }
        return id;
    }

    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    AdSize[] determineDfpAdSizes(UniversalAdPosition universalAdPosition) {
        AdSize[] adSizes;

        boolean interstitial = adType == AdType.INTERSTITIAL;
        // On tablets the position is not consulted; only the interstitial check matters.
        if (tablet) {
            // Distinguish between Interstitial/MPU (and other) sizes
            adSizes = interstitial ? AD_SIZES_INTERSTITIAL_TABLET : AD_SIZES_MCA_TABLET;
        } else {
            // Distinguish between Premium, Interstitial/MPU (and other) sizes
            if (UniversalAdPosition.DFP_PREMIUM.equals(universalAdPosition)
                    || UniversalAdPosition.DFP_PREMIUM_SPORT_LIVE.equals(universalAdPosition)) {
                // Premium positions, including the live sport variant, get the premium list on
                // phones unless the ad is interstitial.
                adSizes = interstitial ? AD_SIZES_INTERSTITIAL_PHONE : AD_SIZES_MCA_PREMIUM_PHONE;
            } else {
                adSizes = interstitial ? AD_SIZES_INTERSTITIAL_PHONE : AD_SIZES_MCA_PHONE;
            }
        }

        if (Utils.isLoggingEnabled()) {
            StringBuilder sb = new StringBuilder();
            for (AdSize adSize : adSizes) {
                sb.append(adSize.toString());
                sb.append(",");
            }
            // Drops the trailing comma; every size list has at least one entry, so the builder is
            // never empty here.
            sb.deleteCharAt(sb.length() - 1);
            if (Utils.isLoggingEnabled()) {
                Log.d(Utils.getLogTag(this, "determineDfpAdSizes"), sb.toString());
            }
        }

        return adSizes;
    }

    /**
     * A null or empty level falls back to "special"; e.g. level "news" on a phone yields
     * "/3673/m_app_droid_phone_focus/news".
     */
    private String createId(String adUnitLevel2) {
        if (TextUtils.isEmpty(adUnitLevel2)) {
            adUnitLevel2 = "special";
        }
        return tablet ?
                "/3673/m_app_droid_tablet_focus/" + adUnitLevel2 :
                "/3673/m_app_droid_phone_focus/" + adUnitLevel2;
    }

}
