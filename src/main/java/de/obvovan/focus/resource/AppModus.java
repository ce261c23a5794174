package de.obvovan.focus.resource;

import de.obvovan.focus.BuildConfig;

/**
 * The mode a build runs in, fixed at build time through BuildConfig.APP_MODUS.
 */
public enum AppModus {
    DEVELOPMENT, QA_TEST, PREVIEW, RELEASE;

    public static boolean isDevelopment() {
        return BuildConfig.APP_MODUS == DEVELOPMENT;
    }

    public static boolean isQaTest() {
        return BuildConfig.APP_MODUS == QA_TEST;
    }

    public static boolean isPreview() {
        return BuildConfig.APP_MODUS == PREVIEW;
    }

    /**
     * Development and QA builds are test builds; preview and release builds are not.
     */
    public static boolean isInTestMode() {
        return isDevelopment() || isQaTest();
    }
}
