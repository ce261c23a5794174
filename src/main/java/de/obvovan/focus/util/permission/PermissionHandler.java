/*
 * Decides whether runtime permissions are granted or permanently denied, and starts requests
 * through a headless fragment. PermissionHandler reads and writes a string set of permanently
 * denied permissions in the default SharedPreferences. PermissionRequestFragment asks the system
 * on its first creation, classifies each answer, updates that set, hands the results to one
 * receiver and then removes itself. Both isPermissionGranted and the fragment write to the set, so
 * the stored marks follow the latest grant or denial seen.
 */
package de.obvovan.focus.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.SettingsUtils;
import de.obvovan.focus.util.RequestCodeGenerator;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Checks runtime permissions and requests them by adding a {@link PermissionRequestFragment} to a fragment via
 * {@link PermissionHandler#requestPermissions(Fragment, String...)}. Permissions denied permanently are remembered in
 * the default shared preferences.
 *
 * @see RequestCodeGenerator
 * @see Utils#getFragmentTagString(Class)
 */
@Deprecated
public class PermissionHandler {

    /**
     * Application context, so the handler never keeps an Activity reachable and can outlive one
     * screen.
     */
    private final Context context;

    public PermissionHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Has a side effect: when the check passes, any stored permanent-denial mark for that
     * permission is cleared, so this method may write preferences.
     */
    public boolean isPermissionGranted(String permission) {
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (isPermissionGranted) {
            // revoke denied permission if the permission was granted somehow (for example by user in settings)
            savePermissionDeniedPermanently(context, permission, false);
        }
        return isPermissionGranted;
    }

    public boolean isPermissionDeniedPermanently(String permission) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty default array makes a missing key read as an empty set.
        Set<String> deniedPermissions = SettingsUtils.getStringSetCompat(prefs, context.getString(R.string.pm_denied_permanently), new String[0]);
        // Both conditions are needed: a stored mark alone is not enough because the permission may
        // since have been granted in settings, and that grant check also clears the stale mark.
        return !isPermissionGranted(permission) && deniedPermissions.contains(permission);
    }

    /**
     * The fragment goes into the given fragment's child manager, so getParentFragment in the
     * request fragment returns this fragment, which the type bound forces to implement
     * PermissionRequestListener; deliverResult uses that route.
     */
    public <T extends Fragment & PermissionRequestListener> void requestPermissions(T fragment, String... permissions) {
        PermissionRequestFragment permRequestFragment = new PermissionRequestFragment();

        Bundle arguments = new Bundle();
        arguments.putStringArray("PERMISSIONS_ARGUMENT_KEY", permissions);
        permRequestFragment.setArguments(arguments);

        // commitAllowingStateLoss lets the request start even after the host's state was saved;
        // the commit runs later, so the system dialog does not appear synchronously.
        fragment.getChildFragmentManager().beginTransaction().add(permRequestFragment, PermissionRequestFragment.FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * The request fragment is added to the activity; its result is sent as the local broadcast
     * ACTION_PERMISSION_RESULTS (see PermissionRequestFragment.responseWithBroadcast).
     */
    public void requestPermissionsWithBroadcastResponse(FragmentActivity activity, String... permissions) {
        // Added to the activity's manager, where it has no parent fragment, so the broadcast flag
        // below selects how the result is delivered.
        PermissionRequestFragment permRequestFragment = new PermissionRequestFragment();

        Bundle arguments = new Bundle();
        arguments.putStringArray("PERMISSIONS_ARGUMENT_KEY", permissions);
        arguments.putBoolean("RESPONSE_WITH_BROADCAST_ARGUMENT_KEY", true);
        permRequestFragment.setArguments(arguments);

        activity.getSupportFragmentManager().beginTransaction().add(permRequestFragment, PermissionRequestFragment.FRAGMENT_TAG).commitAllowingStateLoss();
    }

    @SuppressWarnings("deprecation")
    private static void savePermissionDeniedPermanently(Context context, String permission, boolean isDenied) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String prefKey = context.getString(R.string.pm_denied_permanently);
        Set<String> set = SettingsUtils.getStringSetCompat(prefs, prefKey, new String[0]);

        if (isDenied) {
            set.add(permission);
        } else {
            set.remove(permission);
        }

        SharedPreferences.Editor editor = prefs.edit();
        SettingsUtils.putStringSetCompat(editor, prefKey, set);
        editor.apply();
    }


    /**
     * Requests the runtime permissions given in its arguments and removes itself afterwards. The result is delivered
     * by local broadcast if requested in the arguments, otherwise to the parent fragment if it implements
     * {@link PermissionRequestListener}, otherwise to an activity ViewModel named in the arguments.
     *
     * @see RequestCodeGenerator
     * @see Utils#getFragmentTagString(Class)
     */
    @SuppressWarnings("WeakerAccess")
    public static class PermissionRequestFragment extends Fragment {

        public static final String FRAGMENT_TAG = Utils.getFragmentTagString(PermissionRequestFragment.class);
        /**
         * Static, so the code is drawn once per class load and shared by all instances;
         * onRequestPermissionsResult ignores replies with any other code.
         */
        private static final int PERMISSION_REQUEST_CODE = RequestCodeGenerator.generateNextRequestCode();
        private boolean useBroadcastResponse = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A null saved state means first creation, so the request starts now. On re-creation
            // the system dialog is already pending and its answer arrives in
            // onRequestPermissionsResult, so only the flag is restored from the arguments.
            if (savedInstanceState == null) {
                requestPermissions();
            } else if (getArguments() != null) {
                useBroadcastResponse = getArguments().getBoolean("RESPONSE_WITH_BROADCAST_ARGUMENT_KEY", false);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Stores a marker entry so the saved state carries data; onCreate relies on a non-null
            // saved state to tell re-creation from first creation and skip a second request.
            outState.putBoolean("FRAGMENTS_WITHOUT_VIEW_HAVE_NULL_AS_SAVED_INSTANCE_STATE", true);
        }

        private void requestPermissions() {
            String[] permissions = null;
            Bundle arguments = getArguments();
            if (arguments != null) {
                useBroadcastResponse = getArguments().getBoolean("RESPONSE_WITH_BROADCAST_ARGUMENT_KEY", false);
                permissions = getArguments().getStringArray("PERMISSIONS_ARGUMENT_KEY");
            }

            // With no permissions there is nothing to ask, so the fragment removes itself and no
            // result is delivered.
            if (permissions != null && permissions.length > 0) {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            } else {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private PermissionRequestListener fetchActivityViewModelListener() {
            Bundle arguments = getArguments();
            if (arguments == null) {
                return null;
            }
            // A missing name, an unknown class or a ViewModel that does not implement the listener
            // ends in the catch, Class.forName(null) included, and yields null, so the result is
            // dropped.
            String className = getArguments().getString("VIEW_MODEL_LISTENER_CLASS_NAME_ARGUMENT_KEY", null);
            try {
                Class aClass = Class.forName(className);
                return (PermissionRequestListener) ViewModelProviders.of(getActivity()).get(aClass);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == PERMISSION_REQUEST_CODE) {
                List<PermissionResult> permissionResults = new ArrayList<>();
                int position = 0;
                // position walks grantResults in step with permissions, so both arrays are read as
                // the same length and order.
                for (String permission : permissions) {
                    PermissionResult.State permState = PermissionResult.State.GRANTED;
                    if (grantResults[position++] == PackageManager.PERMISSION_DENIED) {
                        // For a denial, rationale true means the user can be asked again; false
                        // means the dialog will not be offered again, so it counts as permanent.
                        // Example: CAMERA denied with rationale false becomes DENIED_PERMANENTLY
                        // and gets a stored mark.
                        if (shouldShowRequestPermissionRationale(permission)) {
                            permState = PermissionResult.State.DENIED_TEMPORARILY;
                        } else {
                            permState = PermissionResult.State.DENIED_PERMANENTLY;
                        }
                    }
                    // Written for every permission: a grant or temporary denial clears the mark, a
                    // permanent denial sets it.
                    savePermissionDeniedPermanently(getContext(), permission, PermissionResult.State.DENIED_PERMANENTLY.equals(permState));
                    permissionResults.add(new PermissionResult(permission, permState));
                }

                // An empty result, as when the request was interrupted, delivers nothing and
                // leaves the fragment attached.
                if (!permissionResults.isEmpty()) {
                    deliverResult(permissionResults);
                    getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
            }
        }

        private void deliverResult(List<PermissionResult> permissionResults) {
            // Exactly one receiver gets the list: the broadcast flag wins, then a listening parent
            // fragment, then the activity ViewModel; if none applies the results are discarded.
            if (useBroadcastResponse) {
                responseWithBroadcast(permissionResults);
            } else if (getParentFragment() instanceof PermissionRequestListener) {
                ((PermissionRequestListener) getParentFragment()).onPermissionResult(permissionResults);
            } else {
                PermissionRequestListener viewModelListener = fetchActivityViewModelListener();
                if (viewModelListener != null) {
                    viewModelListener.onPermissionResult(permissionResults);
                }
            }
        }

        private void responseWithBroadcast(List<PermissionResult> permissionResults) {
            Intent intent = new Intent("de.obvovan.focus.util.permission.PermissionHandler.ACTION_PERMISSION_RESULTS");
            // Results travel as an array extra to receivers registered with LocalBroadcastManager
            // for this action in this process.
            intent.putExtra("de.obvovan.focus.util.permission.PermissionHandler.EXTRA_PERMISSION_RESULTS", permissionResults.toArray(new PermissionResult[permissionResults.size()]));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

    }

}
