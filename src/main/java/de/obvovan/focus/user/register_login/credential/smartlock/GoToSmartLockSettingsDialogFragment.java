/*
 * Offers a non-cancelable dialog that sends the user to the Google settings screen, shown as a
 * child of a fragment that implements OnChoiceListener. Whether anything is shown is decided in
 * onCreateDialog: only when the settings intent is reported available and the stored preference
 * flag is not set does it build the alert, otherwise it dismisses itself at once. The positive
 * button, the negative button and that skip path each end in callbackDismiss, which notifies the
 * parent.
 */
package de.obvovan.focus.user.register_login.credential.smartlock;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

public class GoToSmartLockSettingsDialogFragment extends DialogFragment
{
    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(GoToSmartLockSettingsDialogFragment.class);

    /**
     * Kept as a field because the positive button's listener launches this same intent later.
     */
    private Intent googleSettingsIntent;

    /**
     * The generic bound makes the caller both a Fragment and a listener at compile time; showing
     * on its child fragment manager makes it the parent that callbackDismiss finds. This method
     * always shows the fragment; the "if needed" check runs in onCreateDialog.
     */
    public static <T extends Fragment & OnChoiceListener> void showSmartLockSettingsDialogIfNeeded(@NonNull T fragment)
    {
        new GoToSmartLockSettingsDialogFragment().show(fragment.getChildFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Non-cancelable so the dialog can only close through a path that reaches callbackDismiss.
        setCancelable(false);

        googleSettingsIntent = createGoogleSettingsIntent();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to false when the key is absent, so the dialog is shown until the flag is
        // stored as true.
        boolean skipSettingsDialog = preferences.getBoolean(getString(R.string.prefs_user_dismissed_go_to_smart_lock_dialog), false);

        if (IntentUtils.isIntentAvailable(getContext(), googleSettingsIntent) && skipSettingsDialog == false)
            return createSettingsDialog();

        // Nothing to show: notify the parent right away and return an empty dialog
        callbackDismiss();
        // The parent has already been notified, so the plain base dialog is only returned to
        // satisfy the method.
        return super.onCreateDialog(savedInstanceState);
    }

    private Intent createGoogleSettingsIntent()
    {
        // An explicit component in the Google Play services package, so isIntentAvailable decides
        // whether the button would have anything to open.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.google.android.gms", "com.google.android.gms.app.settings.GoogleSettingsLink");
    }

    private AlertDialog createSettingsDialog()
    {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(R.string.dialog_go_to_smart_lock_title);
        builder.setMessage(R.string.dialog_go_to_smart_lock_message);
        builder.setPositiveButton(R.string.dialog_button_open_settings, (dialogInterface, i) ->
        {
            IntentUtils.startActivity(getContext(), googleSettingsIntent);
            Toast.makeText(getContext(), R.string.dialog_go_to_smart_lock_toast, Toast.LENGTH_LONG).show();
            callbackDismiss();
        });
        builder.setNegativeButton(R.string.dialog_button_no, (dialogInterface, i) -> callbackDismiss());

        // Inflated with a null parent because the alert dialog attaches the view itself.
        builder.setView(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_go_to_smart_lock, null, false).getRoot());

        return builder.create();
    }


    private void callbackDismiss()
    {
        // The state-loss variant lets this run even after state was saved, for example when called
        // from onCreateDialog.
        dismissAllowingStateLoss();

        Fragment onChoiceListener = getParentFragment();
        // The instanceof check also covers a null parent, in which case only the dismissal
        // happens.
        if (onChoiceListener instanceof OnChoiceListener)
            ((OnChoiceListener) onChoiceListener).onSmartLockSettingsDialogDismiss();
    }

    interface OnChoiceListener
    {
        void onSmartLockSettingsDialogDismiss();
    }
}
