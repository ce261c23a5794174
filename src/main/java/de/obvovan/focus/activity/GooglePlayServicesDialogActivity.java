/*
 * Decides whether to warn the user that Google Play services are unusable, and shows that warning
 * as a non-cancelable dialog inside an activity that exists only to host it. Callers first ask
 * shouldShowDialog. It is true only when the build is not the no-Play-services flavor,
 * availability is not SUCCESS, and the stored version code differs from the current one. onCreate
 * then shows PlayServicesDialogFragment. The fragment picks the library's resolution dialog or a
 * plain message dialog. Its button, cancel and result handlers store the current version code in
 * default shared preferences and finish the activity, which suppresses the dialog until the
 * version changes.
 */
package de.obvovan.focus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.ProductFlavor;
import de.obvovan.focus.util.Utils;

/**
 * Activity to check if google play services are available.
 * If not an appropriate message will be shown either with an option to try to resolve the error (see {@link GoogleApiAvailability
 * }
 * or without.
 */
public class GooglePlayServicesDialogActivity extends FragmentActivity {

    private static final String PLAY_SERVICES_DIALOG_FRAGMENT_TAG = "PLAY_SERVICES_DIALOG_FRAGMENT_TAG";

    /**
     * Preference key holding the readable version code that was current when the user last
     * answered the dialog.
     */
    private static final String PREFS_VERSION_CODE_WHEN_DIALOG_WAS_SHOWN_KEY = "PREFS_VERSION_CODE_WHEN_DIALOG_WAS_SHOWN_KEY";

    /**
     * Passed to getErrorDialog and compared in onActivityResult, so the fragment can tell the
     * return from the resolution screen apart from other results.
     */
    private static final int REQUEST_CODE_RESOLVE_ERROR = 4711;

    /**
     * The conditions short-circuit left to right, so the availability query and the preference
     * read are skipped for the no-Play-services flavor.
     */
    public static boolean shouldShowDialog(Context context) {
        return !ProductFlavor.isNoGooglePlayServicesBuild() && !isGooglePlayServicesAvailable(context) && !wasDialogShownForThisVersion(context);
    }

    /**
     * Any result code other than SUCCESS, such as missing, outdated or disabled services, counts
     * as unavailable.
     */
    public  static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new PlayServicesDialogFragment().show(getSupportFragmentManager(), PLAY_SERVICES_DIALOG_FRAGMENT_TAG);
    }

    /**
     * apply() writes asynchronously, so a shouldShowDialog call made right afterwards still sees
     * the new value through the in-memory preferences.
     */
    private static void persistDialogShown(Context context) {
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.putInt(PREFS_VERSION_CODE_WHEN_DIALOG_WAS_SHOWN_KEY, Utils.getReadableVersionCode());
        preferencesEditor.apply();
    }

    private static boolean wasDialogShownForThisVersion(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0. If nothing was stored and the current code is 123, then 123 !=
        // 0 and the dialog may show. After persistDialogShown stores 123 it stays hidden until the
        // code becomes 124.
        int versionWhenDialogWasShown = preferences.getInt(PREFS_VERSION_CODE_WHEN_DIALOG_WAS_SHOWN_KEY, 0);
        return Utils.getReadableVersionCode() == versionWhenDialogWasShown;
    }

    public static class PlayServicesDialogFragment extends DialogFragment {

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Back presses and outside touches cannot close the dialog, so it only ends through
            // its own buttons, its cancel listener or a returned result.
            setCancelable(false);
            // Availability is queried again here rather than passed in, so the dialog kind matches
            // the state at the moment the dialog is built, including after recreation.
            int googlePlayServicesAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
            return isResolvableError(googlePlayServicesAvailability) ? createErrorResolvingDialog(googlePlayServicesAvailability)
                                                                     : createGooglePlayServicesNotSupportedDialog();
        }

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result code counts, so a failed or abandoned resolution still marks this version
            // as handled.
            if (requestCode == REQUEST_CODE_RESOLVE_ERROR) {
                persistDialogShown(getContext());
                finishActivity();
            }
        }

        @Override public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Finishing on every dismissal keeps the host activity from staying on screen without
            // its dialog. getActivity() is null once the fragment is detached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        /**
         * Check if the 'error code' can be resolved
         */
        private boolean isResolvableError(int errorCode) {
            // SUCCESS is excluded first, so a device whose services became available returns false
            // here and gets the plain message dialog.
            return errorCode != ConnectionResult.SUCCESS && GoogleApiAvailability.getInstance().isUserResolvableError(errorCode);
        }

        /**
         * Show dialog if the error can be resolved (see {@link de.obvovan.focus.activity.GooglePlayServicesDialogActivity
         * .PlayServicesDialogFragment#isResolvableError(int)}
         */
        private Dialog createErrorResolvingDialog(int errorCode) {
            // The library dialog launches the resolution flow with REQUEST_CODE_RESOLVE_ERROR. The
            // lambda is its cancel listener, which shows a toast, records the version and closes
            // the activity.
            return GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, REQUEST_CODE_RESOLVE_ERROR,
                    dialog -> {
                        Toast.makeText(getActivity(), R.string.google_play_services_unavailable_error, Toast.LENGTH_LONG).show();
                        persistDialogShown(getContext());
                        finishActivity();
                    });
        }

        /**
         * Show dialog if the error cannot be resolved (see {@link de.obvovan.focus.activity.GooglePlayServicesDialogActivity
         * .PlayServicesDialogFragment#isResolvableError(int)}
         */
        private Dialog createGooglePlayServicesNotSupportedDialog() {
            // Fallback for errors the user cannot resolve: it only states the problem, and its
            // single button records the version and closes the activity.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            builder.setMessage(R.string.google_play_services_unavailable_error);
            builder.setPositiveButton(R.string.google_play_app_store_info_dialog_confirm, (dialog, which) -> {
                persistDialogShown(getContext());
                finishActivity();
            });

            return builder.create();
        }

        /**
         * Shared by the button, cancel and result handlers. The null check covers callbacks that
         * arrive after the fragment has lost its activity.
         */
        private void finishActivity() {
            Activity lifecycleActivity = getActivity();
            if (lifecycleActivity != null) {
                lifecycleActivity.finish();
            }
        }
    }
}
