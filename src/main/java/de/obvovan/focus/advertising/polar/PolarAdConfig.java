/*
 * Builds Polar ad configurations through a nested Builder: the caller creates a Builder from a
 * Context, picks premium or basic sizing, then calls build with ad settings and an ad type. build
 * resolves the unit id via AdUnit, assembles the targeting properties and wraps both in a
 * DFPAdUnit, which the package-private getters hand to other classes in this package.
 */
package de.obvovan.focus.advertising.polar;

import android.content.Context;
import android.text.TextUtils;

import de.obvovan.focus.advertising.AdIdFetcher;
import de.obvovan.focus.advertising.AdType;
import de.obvovan.focus.advertising.AdUnit;
import de.obvovan.focus.article.model.AdSettingsElement;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.GeekTools;

import java.util.Locale;
import java.util.Properties;

import me.polar.mediavoice.DFPAdUnit;
import me.polar.mediavoice.NativeAdUnit;

/**
 * Configures Polar advertisements: the DFP ad unit, its size type and the DFP targeting
 * properties (SDK and app version, content type keyword, hashed advertising id, test banner flag).
 */
@Deprecated
public class PolarAdConfig {
    /**
     * Starts as BASIC, but build always overwrites it with the Builder's choice.
     */
    private PolarAdUnitTypes adUnitType = PolarAdUnitTypes.BASIC;
    private Properties dfpTargets;
    private NativeAdUnit nativeAdUnit;
    private String adUnitId;

    /**
     * Private, so instances come only from Builder.build.
     */
    private PolarAdConfig() {
        super();
    }

    Properties getDfpTargets() {
        return dfpTargets;
    }

    NativeAdUnit getNativeAdUnit() {
        return nativeAdUnit;
    }

    public PolarAdUnitTypes getAdUnitType() {
        return adUnitType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        /**
         * Read once when the Builder is created, so changing the test setting later affects only
         * new Builders.
         */
        private final boolean testAdsActivated;
        private final AdIdFetcher adIdFetcher;
        /**
         * Null until setPremium or setBasic is called; build calls getIdentifier on it, so one of
         * them must be called before build.
         */
        private PolarAdUnitTypes adUnitType;

        public Builder(Context context) {
            adIdFetcher = AdIdFetcher.getInstance(context.getApplicationContext());
            testAdsActivated = GeekTools.isTestNativeAdEnabled();
        }

        public PolarAdConfig build(final AdSettingsElement adSettingsElement, AdType adType) {
            final AdUnit adUnit = new AdUnit(adSettingsElement, adType);
            PolarAdConfig builtOne = new PolarAdConfig();
            builtOne.dfpTargets = createDfpTargets();
            builtOne.adUnitId = adUnit.getId();
            builtOne.adUnitType = adUnitType;
            // The DFP unit receives the same Properties object that is stored in dfpTargets.
            builtOne.nativeAdUnit = new DFPAdUnit(builtOne.adUnitId, builtOne.adUnitType.getIdentifier(), builtOne.dfpTargets);
            return builtOne;
        }

        public Builder setPremium() {
            return putAdUnitSize(PolarAdUnitTypes.PREMIUM);
        }

        public Builder setBasic() {
            return putAdUnitSize(PolarAdUnitTypes.BASIC);
        }

        /**
         * Returns this so a size setter can be chained directly into build.
         */
        private Builder putAdUnitSize(PolarAdUnitTypes adUnitType) {
            this.adUnitType = adUnitType;
            return this;
        }

        private Properties createDfpTargets() {
            final Properties dfpTargets = new Properties();
            dfpTargets.setProperty("type", "droidsdk");
            dfpTargets.setProperty("vsdk", "1.4.0");
            dfpTargets.setProperty("vapp", String.valueOf(Utils.getReadableVersionCode()));
            // The kw keyword is the lowercase INTERNAL name, internal; the German locale only
            // fixes the casing rules.
            final String possibleContentTypes = PolarNativeContentTypes.INTERNAL
                    .toString().toLowerCase(Locale.GERMANY);
            dfpTargets.setProperty("kw", possibleContentTypes);
            final String md5AdId = adIdFetcher.getMd5HashedAdId();
            // atfid is added only when the fetcher reports a hash and the hash is non-empty;
            // otherwise the key is left out entirely.
            if (adIdFetcher.isMd5HashAdIdAvailable() && !TextUtils.isEmpty(md5AdId)) {
                dfpTargets.setProperty("atfid", md5AdId);
            }
            if (testAdsActivated) {
                dfpTargets.setProperty("testbanner", "internal");
            }
            return dfpTargets;
        }

    }

    /**
     * Identifiers passed to DFPAdUnit as the ad unit size type.
     */
    public enum PolarAdUnitTypes {
        PREMIUM("11x11"),
        BASIC("13x13");

        private final String identifier;

        PolarAdUnitTypes(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    private enum PolarNativeContentTypes {
        INTERNAL, HOSTED, EXTERNAL
    }
}
