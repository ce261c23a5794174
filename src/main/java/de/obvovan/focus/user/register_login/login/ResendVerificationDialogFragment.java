/*
 * Confirmation dialog offering to resend the verification email, shown by LoginUserTask after an
 * email login answered with 409. showResendVerificationDialog stores the email in the fragment
 * arguments and shows the dialog under a fixed tag. The positive button reads the email back and
 * calls resendVerificationEmail, which posts a ResendVerificationEmailRequest and reports success
 * or failure in a toast. The request runs on its own, independent of the dialog, so its toasts
 * still appear after the dialog has closed.
 */
package de.obvovan.focus.user.register_login.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.VolleyUtils;

public class ResendVerificationDialogFragment extends DialogFragment {

    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(ResendVerificationDialogFragment.class);
    private static final String ARGUMENT_KEY_EMAIL = Utils.getFragmentArgumentString(ResendVerificationDialogFragment.class, "ARGUMENT_KEY_EMAIL");

    public static void showResendVerificationDialog(FragmentManager fragmentManager, String email) {
        ResendVerificationDialogFragment resendVerificationDialogFragment = new ResendVerificationDialogFragment();

        // The email goes into the arguments, not a field, so it is restored with the fragment when
        // the dialog is recreated.
        Bundle args = new Bundle();
        args.putString(ARGUMENT_KEY_EMAIL, email);
        resendVerificationDialogFragment.setArguments(args);

        resendVerificationDialogFragment.show(fragmentManager, FRAGMENT_TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();

        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(getContext());
        builder.setMessage(remoteConfig.getLoginUserResendVerificationEmail());
        builder.setPositiveButton(remoteConfig.getLoginUserResendVerificationEmailButton(), (dialog, which) -> {
            // Missing arguments or a missing key give an empty email, which is still sent in the
            // request.
            String email = getArguments() != null ? getArguments().getString(ARGUMENT_KEY_EMAIL, "") : "";
            resendVerificationEmail(getContext(), email);
        });
        builder.setNegativeButton("Abbrechen", (dialog, which) -> {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the click
            // arrives after the host has saved its state.
            dismissAllowingStateLoss();
        });

        return builder.create();
    }

    /**
     * Static, so it can run without a dialog instance; it needs only a context for the toasts and
     * the email to send.
     */
    public static void resendVerificationEmail(Context contextRef, String email) {
        RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();

        // The application context is used so the callbacks do not hold on to the dialog's context
        Context context = contextRef.getApplicationContext();

        new ResendVerificationEmailRequest.Request(email,
                 response -> Toast.makeText(context, remoteConfig.getLoginUserResendVerificationEmailSuccess(), Toast.LENGTH_LONG).show(),
                 error -> {
                     VolleyUtils.logVolleyError(ResendVerificationDialogFragment.class, error);
                     Toast.makeText(context, remoteConfig.getLoginUserResendVerificationEmailError(), Toast.LENGTH_LONG).show();
                 })
                 .start();
    }
}
