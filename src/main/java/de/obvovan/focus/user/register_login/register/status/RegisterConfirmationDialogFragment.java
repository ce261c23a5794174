/*
 * Asks the user, in a dialog that cannot be dismissed by outside touches, whether to register
 * again when an account already exists only with the other kind of provider, and passes the answer
 * to the parent fragment. A caller first checks needsUserConfirmation, then calls
 * confirmRegistration with a parent fragment that implements the listener. The raw credential is
 * stored in the fragment arguments, which survive recreation, and is handed back on confirmation.
 * The positive button leads to onRegistrationConfirmed; the back key and the negative button lead
 * to onRegistrationCancelled.
 */
package de.obvovan.focus.user.register_login.register.status;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.user.register_login.credential.RawCredential;
import de.obvovan.focus.util.Utils;

public class RegisterConfirmationDialogFragment extends DialogFragment {

    private final static String ARG_CREDENTIAL = "ARGUMENT_KEY_RAW_CREDENTIAL";

    private final static String FRAGMENT_TAG = Utils.getFragmentTagString(RegisterConfirmationDialogFragment.class);

    /**
     * Confirmation is needed only when the user is registered with the opposite provider kind and
     * not with the intended one. For example, intended EMAIL with social true and native false
     * gives true, while both flags true gives false.
     */
    public static boolean needsUserConfirmation(RegisterStatus registerStatus) {
        return registerStatus.getIntendedProviderType() == ProviderType.EMAIL
                ? registerStatus.isRegisteredSocial() && !registerStatus.isRegisteredNative()
                : registerStatus.isRegisteredNative() && !registerStatus.isRegisteredSocial();
    }

    /**
     * The intersection bound makes the compiler check that the parent implements the listener.
     * Showing on its child fragment manager makes getParentFragment return that parent in the
     * callbacks.
     */
    public static <T extends Fragment & OnConfirmRegistraionListener> void confirmRegistration(T parentFragment, RawCredential rawCredential) {

        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_CREDENTIAL, rawCredential);

        RegisterConfirmationDialogFragment dialog = new RegisterConfirmationDialogFragment();
        dialog.setArguments(arguments);
        dialog.show(parentFragment.getChildFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the back key is handled only by the key listener below, so every
        // exit reaches a callback.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RawCredential rawCredential = getArguments().getParcelable(ARG_CREDENTIAL);

        // A missing credential yields an empty message.
        String confirmationMessage = createConfirmationMessage(rawCredential != null ? rawCredential.getProviderType() : null);

        return new MaterialAlertDialogBuilder(getContext())
                .setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        callbackOnFailure();
                        return true;
                    }
                    return false;
                })
                .setMessage(confirmationMessage)
                .setTitle("Registrierungsstatus")
                .setPositiveButton("Registrieren", (dialog, which) -> {
                    callbackOnSuccess();
                })
                .setNegativeButton("Abbrechen", (dialog, which) -> {
                    callbackOnFailure();
                })
                .create();
    }

    private String createConfirmationMessage(ProviderType intendedProviderType) {

        String confirmationMessage = "";

        if(intendedProviderType != null) {

            if(intendedProviderType == ProviderType.EMAIL) {
                confirmationMessage = "Sie sind bereits bei Google oder Facebook registriert. Wollen Sie sich trotzdem ein weiteres Mal registrieren?";
            } else {
                confirmationMessage = "Sie sind bereits mit ihrer E-Mail-Adressse registriert. Wollen Sie sich trotzdem ein weiteres Mal registrieren?";
            }
        }

        return confirmationMessage;
    }

    private void callbackOnSuccess() {

        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof OnConfirmRegistraionListener) {
            ((OnConfirmRegistraionListener)parentFragment).onRegistrationConfirmed(getArguments().getParcelable(ARG_CREDENTIAL));
        }

        // Allows dismissing even if the host state was already saved when the button was tapped.
        dismissAllowingStateLoss();
    }

    private void callbackOnFailure() {

        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof OnConfirmRegistraionListener) {
            ((OnConfirmRegistraionListener)parentFragment).onRegistrationCancelled();
        }

        dismissAllowingStateLoss();
    }

    public interface OnConfirmRegistraionListener {

        void onRegistrationConfirmed(RawCredential rawCredential);
        void onRegistrationCancelled();
    }
}
