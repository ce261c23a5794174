/*
 * Lists the build flavors and compares them with BuildConfig.PRODUCT_FLAVOR, the flavor this build
 * was made for.
 */
package de.obvovan.focus.resource;

import de.obvovan.focus.BuildConfig;

public enum ProductFlavor {
    GOOGLE, SAMSUNG, AMAZON, BB10, FIRE_TV, CHROME;

    public static boolean isBB10Build() {
        return BuildConfig.PRODUCT_FLAVOR == BB10;
    }

    /**
     * True only for BB10 and CHROME.
     */
    public static boolean isNoGooglePlayServicesBuild() {
        return isBB10Build() || BuildConfig.PRODUCT_FLAVOR == ProductFlavor.CHROME;
    }

    public boolean isCurrentBuild() {
        return this == BuildConfig.PRODUCT_FLAVOR;
    }
}
