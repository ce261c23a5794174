package de.obvovan.focus.intent_filter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Receives the app's deep links (its own scheme, and the web links of the news site through the
 * activity alias IntentFilterDelegationWebLinks), hands each to {@link IntentFilterManager}, which
 * starts the matching screen, and finishes without showing anything.
 */
public class IntentFilterDelegationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntentFilterManager(this).handleIntent(getIntent());
        finish();
    }

    /** Lets the app receive the news site's web links again. */
    public static void enableDelegationIntentFilters(Context context) {
        setWebLinkFiltersEnabled(context, true);
    }

    /**
     * Stops the app from receiving the news site's web links, e.g. while a Custom Tab shows the
     * site, so that its links stay in the tab.
     */
    public static void disableDelegationIntentFilters(Context context) {
        setWebLinkFiltersEnabled(context, false);
    }

    private static void setWebLinkFiltersEnabled(Context context, boolean enabled) {
        ComponentName webLinks = new ComponentName(context,
                IntentFilterDelegationActivity.class.getPackage().getName() + ".IntentFilterDelegationWebLinks");
        context.getPackageManager().setComponentEnabledSetting(webLinks,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
