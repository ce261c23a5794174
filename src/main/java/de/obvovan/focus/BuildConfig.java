package de.obvovan.focus;

import de.obvovan.focus.integration.the_weather_channel.TWCLauncher;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.resource.AppStore;
import de.obvovan.focus.resource.ProductFlavor;

/**
 * The build's constants, as the Android Gradle plugin would generate them from the build type,
 * the flavor and the buildConfigField lines: a release build for Google Play.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.obvovan.focus";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "google";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final AppModus APP_MODUS = AppModus.RELEASE;
    public static final AppStore APP_STORE = AppStore.GOOGLE_PLAY;
    public static final ProductFlavor PRODUCT_FLAVOR = ProductFlavor.GOOGLE;
    public static final TWCLauncher twcLauncher = new TWCLauncher();
}
