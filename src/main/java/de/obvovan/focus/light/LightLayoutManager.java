/*
 * Decides whether the light layout is used and, while it is, adds an empty json_lean parameter to
 * page and article URLs. checkForLightLayout must run first: it evaluates preferences, measured
 * bandwidth, connection speed and device size once and caches the result in lightLayoutEnabled,
 * which the other methods read. enableOneShotEnforcedFullLayout suppresses the light layout for
 * exactly the next check. showInfoFragmentIfNeeded shows LightLayoutInfoFragment after a short
 * delay when the light layout is active and the user has not discarded the panel.
 */
package de.obvovan.focus.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.Connectivity;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.tagmanager.ContainerHolderSingleton;
import de.obvovan.focus.util.url.FocusUrl;
import de.obvovan.focus.util.url.UrlUtils;

/**
 * Keeps track of the app is running in lightversion
 * Also takes care of appending the json_lean parameter to urls
 */
public class LightLayoutManager {


    private final Context context;
    private final SharedPreferences sharedPreferences;
    private boolean lightLayoutEnabled;
    private final Handler fragmentDelayHandler;
    private final LightConfiguration lightConfiguration;
    /**
     * Pending display of the info fragment, kept so that a newer call can cancel it.
     */
    private Runnable delayedRunnable;
    private boolean oneShotEnforcedFullLayoutEnabled;

    public LightLayoutManager(Context context) {
        this.context = context.getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Bound to the looper of the thread that creates the manager; delayed runnables run on
        // that thread.
        fragmentDelayHandler = new Handler();
        lightConfiguration = ContainerHolderSingleton.getInstance().getConfiguration().getLightConfiguration();
    }

    public <T extends Fragment & LightLayoutInfoFragment.OnForceFullLayoutListener> void showInfoFragmentIfNeeded(final T listener) {
        if (shouldShowInfoFragment(listener.getFragmentManager())) {
            // Cancelling the earlier pending runnable means that repeated calls within 500 ms show
            // the panel only once, for the latest listener.
            if (delayedRunnable != null) {
                fragmentDelayHandler.removeCallbacks(delayedRunnable);
            }
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    showInfoFragment(listener);
                }
            };
            fragmentDelayHandler.postDelayed(delayedRunnable, 500L);
        }
    }

    private <T extends Fragment & LightLayoutInfoFragment.OnForceFullLayoutListener> void showInfoFragment(final T listener) {
        // Checked again because the listener may have been detached during the 500 ms delay.
        if (listener != null && listener.isAdded() && listener.getActivity() != null && listener.getFragmentManager() != null) {
            LightLayoutInfoFragment lightLayoutInfoFragment = (LightLayoutInfoFragment) Fragment.instantiate(listener.getActivity(), LightLayoutInfoFragment.class.getName());
            // lets the info fragment call back via OnForceFullLayoutListener
            lightLayoutInfoFragment.setTargetFragment(listener, 0);
            lightLayoutInfoFragment.show(listener.getFragmentManager(), LightLayoutInfoFragment.FRAGMENT_TAG);
        }
    }

    private boolean shouldShowInfoFragment(FragmentManager fragmentManager) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // false once the user has discarded the dialog
        boolean showInfoFragmentPreference = sharedPreferences.getBoolean(context.getString(R.string.prefs_light_layout_info_dialog_enabled_key), true);
        // it can happen that this fragment is already visible because this method is called quite often
        boolean isFragmentAlreadyVisible = fragmentManager != null && fragmentManager.findFragmentByTag(LightLayoutInfoFragment.FRAGMENT_TAG) != null;
        return showInfoFragmentPreference && lightLayoutEnabled && !isFragmentAlreadyVisible;
    }

    public String determineRessortUrl(Ressorts ressort) {
        String ressortUrl;
        // The home page uses the HOME URL instead of the ressort's own URL.
        if (ressort == Ressorts.NONE) { // main page
            ressortUrl = FocusUrl.HOME.getUrlString();
            if (lightLayoutEnabled) {
                ressortUrl = UrlUtils.appendParam(ressortUrl, "json_lean", "");
            }
        } else if (ressort == Ressorts.VIDEOS) {
            // videos never get the json_lean parameter
            ressortUrl = ressort.getUrlString();
        } else {
            ressortUrl = ressort.getUrlString();
            if (lightLayoutEnabled) {
                ressortUrl = UrlUtils.appendParam(ressortUrl, "json_lean", "");
            }
        }
        return ressortUrl;
    }

    /**
     * Returns the URL unchanged unless the light layout is enabled.
     */
    public String determineArticleUrl(String articleUrl) {
        if (lightLayoutEnabled) {
            articleUrl = UrlUtils.appendParam(articleUrl, "json_lean", "");
        }
        return articleUrl;
    }

    public void checkForLightLayout() {
        lightLayoutEnabled = shouldUseLightLayout();
    }

    private boolean shouldUseLightLayout() {
        boolean forceLeanLayout = sharedPreferences.getBoolean(context.getString(R.string.prefs_show_lean_layout_key), false);
        boolean useLightLayout = sharedPreferences.getBoolean(context.getString(R.string.prefs_use_light_layout_key), true);

        Float averageBandwidth = DataProvider.getInstance().getAverageKiloBytesPerSecond();
        // Example: an average of 40 KB/s against a configured maximum of 50 counts as low; when no
        // average is available, only the connection check below decides.
        boolean lowAverageBandwidth = averageBandwidth != null && averageBandwidth < lightConfiguration.getLightMaxKiloBytesPerSecond();

        // if the connection is not fast and/or the average speed is below the threshold on a small or normal device
        boolean lowBandwidthAndDevice = (lowAverageBandwidth || !Connectivity.isConnectedFast(context)) && Utils.isSmallOrNormalDevice();

        // The user's light layout preference, which defaults to true, can veto even the forced
        // lean layout, and a pending one-shot full layout vetoes both.
        boolean showLightLayout = (forceLeanLayout || lowBandwidthAndDevice)
                && useLightLayout
                && !oneShotEnforcedFullLayoutEnabled;
        // The one-shot flag is consumed here, so the next call evaluates normally again.
        if (oneShotEnforcedFullLayoutEnabled) {
            oneShotEnforcedFullLayoutEnabled = false;
        }
        return showLightLayout;

    }

    public boolean isLightLayoutEnabled() {
        return lightLayoutEnabled;
    }

    public void enableOneShotEnforcedFullLayout() {
        this.oneShotEnforcedFullLayoutEnabled = true;
    }
}
