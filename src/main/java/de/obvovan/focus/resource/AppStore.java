package de.obvovan.focus.resource;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.obvovan.focus.integration.f100.F100Launcher;

import java.util.Locale;

/**
 * The store a build is distributed through, fixed at build time through BuildConfig.APP_STORE.
 * Each store opens an app's page through its own market link, falling back to the web page.
 */
public enum AppStore {
    GOOGLE_PLAY("google_play", "market://details?id=", "https://play.google.com/store/apps/details?id="),
    AMAZON("amazon", "amzn://apps/android?p=", "https://www.amazon.de/gp/mas/dl/android?p="),
    SAMSUNG("samsung", "samsungapps://ProductDetail/", "https://galaxystore.samsung.com/detail/"),
    HUAWEI("huawei", "appmarket://details?id=", "https://appgallery.huawei.com/app/");

    private static final String FOL_PACKAGE = "de.obvovan.focus";
    private static final String F100_PACKAGE = "de.finanzen100";

    private final String appStoreName;
    private final String marketPrefix;
    private final String webPrefix;

    AppStore(String appStoreName, String marketPrefix, String webPrefix) {
        this.appStoreName = appStoreName;
        this.marketPrefix = marketPrefix;
        this.webPrefix = webPrefix;
    }

    public String getAppStoreName() {
        return appStoreName;
    }

    /**
     * The referrer appended when the article screen asks the user to update the app.
     */
    public String getFOLUpdateReferrerUrl() {
        return "&referrer=utm_source%3Dapp%26utm_medium%3Dupdate";
    }

    public void goToFOL(Context context) {
        goToFOL(context, "");
    }

    public void goToFOL(Context context, String referrer) {
        goToApp(context, FOL_PACKAGE, referrer);
    }

    /**
     * The store page of the finanzen100 stock app, with where in FOL the reader came from as the
     * referrer's campaign content.
     */
    public void goToF100Boerse(Context context, F100Launcher.ReferrerMedia source) {
        goToApp(context, F100_PACKAGE, "&referrer=utm_source%3Dfol%26utm_content%3D" + source.name().toLowerCase(Locale.ROOT));
    }

    private void goToApp(Context context, String packageName, String referrer) {
        final String suffix = referrer != null ? referrer : "";
        final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName + suffix));
        if (!(context instanceof android.app.Activity)) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName + suffix));
            web.addFlags(market.getFlags());
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // no store and no browser: nothing to open
            }
        }
    }
}
