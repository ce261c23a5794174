package de.obvovan.focus.user.register_login.credential.smartlock;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

import static de.obvovan.focus.user.register_login.credential.smartlock.GoToSmartLockSettingsDialogFragment.showSmartLockSettingsDialogIfNeeded;
import static de.obvovan.focus.util.IntentUtils.getIntentExtraString;
import static de.obvovan.focus.util.RequestCodeGenerator.generateNextRequestCode;
import static de.obvovan.focus.util.StringUtils.isNullOrEmpty;
import static de.obvovan.focus.util.Utils.getFragmentTagString;
import static de.obvovan.focus.util.Utils.getLogTag;

/**
 * {@link StoreCredentialFragment} stores credentials to Google SmartLock.
 *
 * Usage should happen in a {@link Fragment}.
 *
 * Flow:
 * <ul>
 * <li>Call {@link #storeCredential(Fragment, String, String)} with the user's email and password from a
 * Fragment implementing {@link OnCredentialStoreListener}. A progress dialog is shown while saving.</li>
 * <li>Success is indicated by the {@link OnCredentialStoreListener#onCredentialStoreSuccess()} callback,
 * Any error is indicated by the {@link OnCredentialStoreListener#onCredentialStoreError()} callback.</li>
 *
 * </ul>
 */
public class StoreCredentialFragment extends DialogFragment implements GoToSmartLockSettingsDialogFragment.OnChoiceListener
{
    /**
     * Generated once per class load. onActivityResult uses it to recognize the result of the save
     * resolution.
     */
    private static final int REQUEST_CODE_CHOOSE_CREDENTIAL = generateNextRequestCode();
    private static final String EXTRA_EMAIL = getIntentExtraString(StoreCredentialFragment.class, "EXTRA_EMAIL");
    private static final String EXTRA_PASSWORD = getIntentExtraString(StoreCredentialFragment.class, "EXTRA_PASSWORD");
    private static final String EXTRA_SAVE_PENDING = getIntentExtraString(StoreCredentialFragment.class, "EXTRA_SAVE_PENDING");

    private Task<Void> saveTask;

    private static final String FRAGMENT_TAG = getFragmentTagString(StoreCredentialFragment.class);

    /**
     * The bound on T makes the caller implement OnCredentialStoreListener, because all outcomes
     * are reported to the parent fragment. Email and password travel in the arguments, so they are
     * still there if the fragment is recreated.
     */
    public static <T extends Fragment & OnCredentialStoreListener> void storeCredential(@NonNull T fragment, String email, String password)
    {
        StoreCredentialFragment storeCredentialFragment = new StoreCredentialFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EMAIL, email);
        args.putString(EXTRA_PASSWORD, password);
        storeCredentialFragment.setArguments(args);
        storeCredentialFragment.show(fragment.getChildFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The save starts on first creation, and again on recreation if its result had not arrived
        // yet, because the listener of the earlier request was dropped with the old activity.
        if (savedInstanceState == null || savedInstanceState.getBoolean(EXTRA_SAVE_PENDING))
            storeCredential();

        setCancelable(false);

        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Passwort wird gespeichert...");
        dialog.setIndeterminate(true);
        dialog.show();
        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (saveTask != null)
            saveTask.addOnCompleteListener(getActivity(), this::handleCredentialResult);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_SAVE_PENDING, saveTask != null);
    }

    private void storeCredential()
    {
        String email = getArguments().getString(EXTRA_EMAIL);
        String pw = getArguments().getString(EXTRA_PASSWORD);

        // If either value is missing, the save API is never called and the result is reported as
        // an error straight away.
        if (isNullOrEmpty(email, pw))
            callbackOnError();
        else
        {
            Credential credential = new Credential.Builder(email).setPassword(pw).build();
            // The listener is added in onStart and tied to the activity's lifecycle, so it is
            // dropped when that activity stops and added again when it starts.
            saveTask = new CredentialTaskHelper().saveCredential(credential, getActivity());
        }
    }

    private void handleCredentialResult(Task<Void> task)
    {
        saveTask = null;
        Exception ex = task.getException();

        // This must be checked before isSuccessful. A resolvable failure asks the user to confirm
        // and is not treated as an error yet.
        if (ex instanceof ResolvableApiException)
            resolveResult((ResolvableApiException) ex);
        else
        {
            if (task.isSuccessful())
                callbackOnSuccess();
            else
            {
                String exeptionMessage = task.getException() != null ? task.getException().getMessage() : null;
                Log.e(getLogTag(this, "handleError"), "Credential storaging error: " + exeptionMessage, task.getException());
                handleError(exeptionMessage);
            }
        }
    }

    private void handleError(String exceptionMessage)
    {
        // When the save prompt is disabled, the user is offered the settings screen first. Either
        // choice ends in onSmartLockSettingsDialogDismiss, which reports an error.
        if (isSmartLockDisabled(exceptionMessage))
            showSmartLockSettingsDialogIfNeeded(this);
        else
            callbackOnError();
    }

    @Override
    public void onSmartLockSettingsDialogDismiss()
    {
        // The credential was not stored, whatever the user chose in the settings dialog.
        callbackOnError();
    }

    private boolean isSmartLockDisabled(String exceptionMessage)
    {
        // This depends on the exact wording of the Play services message. If that text changes,
        // the error is reported without the settings dialog.
        return exceptionMessage != null && exceptionMessage.contains("The save prompt is disabled");
    }

    /**
     * Resolve the result of the API request.
     *
     * @param ex The exception containing the resolution of the error result.
     */
    private void resolveResult(ResolvableApiException ex)
    {
        switch (ex.getStatusCode())
        {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                startResolution(ex.getResolution());
                break;

            default:
                Log.e(getLogTag(this, "resolveResult"), "STATUS: Unsuccessful credential request.");
                callbackOnError();
        }
    }

    /**
     * Starts the resolution PendingIntent with {@link #REQUEST_CODE_CHOOSE_CREDENTIAL} for
     * identification.
     * <p>
     * Since the fragment will always ask for this code to make its decisions, other options are not used.
     *
     * @param resolution to be called in order to ask the user if he stores or declines the
     *                   credential.
     */
    private void startResolution(PendingIntent resolution)
    {
        try
        {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startIntentSenderForResult(resolution.getIntentSender(), REQUEST_CODE_CHOOSE_CREDENTIAL, null, 0, 0, 0, null);
        }
        catch (IntentSender.SendIntentException e)
        {
            Log.e(getLogTag(this, "resolveResult"), "SendIntentException", e);
            callbackOnError();
        }
    }

    /**
     * This fragment expects certain requestCodes to identify incoming results and decide how the results
     * are handled.
     * <p>
     * Most important: handle the result with {@link #REQUEST_CODE_CHOOSE_CREDENTIAL} and decide whether
     * success saving the Credential or error callback is called.
     *
     * @param requestCode type of request. must be {@link #REQUEST_CODE_CHOOSE_CREDENTIAL}
     * @param resultCode on success must be {@link Activity#RESULT_OK}
     * @param data retrieved data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE_CREDENTIAL)
        {
            // Only an explicit OK from the save prompt counts as stored. A cancel or any other
            // code is reported as an error.
            if (resultCode == Activity.RESULT_OK)
                callbackOnSuccess();
            else
            {
                Log.e(getLogTag(this, "onActivityResult"), "Credential Read: NOT OK");
                callbackOnError();
            }
        }
    }

    private void callbackOnError()
    {
        dismissAllowingStateLoss();
        Fragment onCredentialListener = getParentFragment();
        if (onCredentialListener instanceof OnCredentialStoreListener)
            ((OnCredentialStoreListener) onCredentialListener).onCredentialStoreError();
    }

    private void callbackOnSuccess()
    {
        dismissAllowingStateLoss();
        Fragment onCredentialListener = getParentFragment();
        if (onCredentialListener instanceof OnCredentialStoreListener)
            ((OnCredentialStoreListener) onCredentialListener).onCredentialStoreSuccess();
    }

    public interface OnCredentialStoreListener
    {
        void onCredentialStoreError();

        void onCredentialStoreSuccess();
    }

}
