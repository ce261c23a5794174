/*
 * Runs the Smart Lock credential read for a set of provider types as an invisible dialog fragment
 * and hands the chosen credential to a listener. A static fetchCredential shows it from a fragment
 * or an activity, with the types in its arguments; onCreate reads them and requests credentials.
 * The result is delivered directly, or resolved through a chooser started with
 * startIntentSenderForResult. For EMAIL, when no chooser is offered, an email hint picker is shown
 * instead, and onActivityResult handles the results of both pickers. Every outcome ends in
 * callbackOnSuccess or callbackOnError, which notify the listener found and remove this fragment.
 */
package de.obvovan.focus.user.register_login.credential.smartlock;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.RequestCodeGenerator;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchCredentialFragment extends DialogFragment {
    /**
     * Request codes come from a shared generator, so results from this fragment's two pickers can
     * be told apart from other results in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_CREDENTIAL = RequestCodeGenerator.generateNextRequestCode();
    private static final String EXTRA_PROVIDER_TYPES = IntentUtils.getIntentExtraString(FetchCredentialFragment.class, "EXTRA_PROVIDER_TYPES");
    private static final int REQUEST_CODE_HINT_PICKER_EMAIL = RequestCodeGenerator.generateNextRequestCode();
    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(FetchCredentialFragment.class);
    /**
     * Empty until onCreate fills it from the arguments; after recreation from saved state it is
     * not refilled and stays empty.
     */
    private List<ProviderType> providerTypes = Collections.emptyList();

    /**
     * Requires the Fragment (A parent fragment of this is not accepted) to implement the {@link OnCredentialFetchListener} interface.
     *
     * @param callbackFragment The fragment to show this fragment in
     * @param providerTypes    The allowed accounts for fetching the credential
     */
    public static <T extends Fragment & OnCredentialFetchListener> void fetchCredential(final T callbackFragment, ProviderType... providerTypes) {

        // Shown in the caller's child fragment manager, which makes the caller the parent fragment
        // that getOnCredentialFetchListener checks first.
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_PROVIDER_TYPES, ProviderType.serialize(providerTypes));
        FetchCredentialFragment fragment = new FetchCredentialFragment();
        fragment.setArguments(args);
        fragment.show(callbackFragment.getChildFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * Requires the Activity to implement the {@link OnCredentialFetchListener} interface.
     *
     * @param activity      The activity to show this fragment in (passes its support fragment manager to {@link DialogFragment#show})
     * @param providerTypes The allowed accounts for fetching the credential
     */
    @SuppressWarnings("WeakerAccess")
    public static <T extends FragmentActivity & OnCredentialFetchListener> void fetchCredential(final T activity, ProviderType... providerTypes) {
        // Shown in the activity's fragment manager; with no parent fragment, the listener lookup
        // falls back to the activity.
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_PROVIDER_TYPES, ProviderType.serialize(providerTypes));
        FetchCredentialFragment fragment = new FetchCredentialFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts only on first creation, so a recreated fragment waits for the pending
        // activity result rather than asking again.
        if (savedInstanceState == null) {
            providerTypes = extractProviderTypes();
            fetchCredential();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The transparent window background keeps the dialog from drawing anything visible while
        // the Smart Lock UI runs.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private void fetchCredential() {
        CredentialRequest.Builder builder = new CredentialRequest.Builder();
        // EMAIL has no identity provider id, so password credentials are requested through this
        // flag, while the other types become account types below. For [EMAIL, GOOGLE], the request
        // allows password logins and carries one account type.
        if (providerTypes.contains(ProviderType.EMAIL)) {
            builder.setPasswordLoginSupported(true);
        }
        CredentialRequest credentialRequest = builder
                .setAccountTypes(ProviderType.convertToIdentityProviderArray(providerTypes))
                .build();
        // The result arrives asynchronously, and handleCredentialResult chooses between direct
        // success, a user resolution and an error.
        new CredentialTaskHelper().requestCredentials(credentialRequest).addOnCompleteListener(this::handleCredentialResult);
    }

    private List<ProviderType> extractProviderTypes() {
        List<ProviderType> PIDs = Collections.emptyList();
        ArrayList<String> serializedPIDs = getArguments().getStringArrayList(EXTRA_PROVIDER_TYPES);
        if (serializedPIDs != null) {
            PIDs = ProviderType.deserialize(serializedPIDs);
        }
        return PIDs;
    }

    private void handleCredentialResult(Task<CredentialRequestResponse> task) {
        Exception e = task.getException();
        // A resolvable failure is checked before success because it carries the chooser intent.
        if (e instanceof ResolvableApiException) {
            // This is most likely the case where the user has multiple saved credentials
            // and needs to pick one. This requires showing UI to resolve the read request.
            resolveResult((ResolvableApiException) e);
        } else if (task.isSuccessful() && task.getResult() != null && task.getResult().getCredential() != null) {
            // A credential was found. Return it to the UI.
            Credential credential = task.getResult().getCredential();
            // A successful task with a credential is handed back without showing any picker.
            callbackOnSuccess(credential);
        } else {
            // No saved credential could be read.
            Log.e(Utils.getLogTag(this, "resolveResult"), "No resolution to get credentials", task.getException());
            // Covers failures that are not resolvable and successes that hold no credential.
            callbackOnError();
        }
    }

    private void resolveResult(ResolvableApiException e) {
        // This is the case where the user needs to choose a saved credential.
        // To display the UI to choose a credential, we'll start the intent
        // using the returned PendingIntent.
        PendingIntent pendingIntent = e.getResolution();
        // With no chooser intent, a request that includes EMAIL falls back to the email hint
        // picker so the user can still pick an address; for other types it fails.
        if (pendingIntent != null) {
            startResolution(pendingIntent);
        } else if (providerTypes.contains(ProviderType.EMAIL)) {
            startEmailHintRequest();
        } else {
            callbackOnError();
        }
    }

    private void startResolution(PendingIntent pendingIntent) {
        try {
            if (pendingIntent == null) {
                Log.e(Utils.getLogTag(this, "resolveResult"), "No resolution to get credentials");
                callbackOnError();
            } else {
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with the given request code.
                startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE_CHOOSE_CREDENTIAL, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException sendException) {
            Log.e(Utils.getLogTag(this, "resolveResult"), "SendIntentException", sendException);
            callbackOnError();
        }
    }

    private void startEmailHintRequest() {
        // The cancel button lets the user leave the picker; cancelling returns a result that is
        // not OK, which onActivityResult treats as an error.
        CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig.Builder()
                .setShowCancelButton(true)
                .build();
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(credentialPickerConfig)
                .setEmailAddressIdentifierSupported(true)
                .build();

        PendingIntent pendingIntent = new CredentialTaskHelper().getHintPickerIntent(hintRequest);
        try {
            // Any exception, not just SendIntentException, ends in the error callback, so a
            // failure to start the picker still notifies the listener.
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    REQUEST_CODE_HINT_PICKER_EMAIL, null, 0, 0, 0, null);
        } catch (java.lang.Exception e) {
            Log.e(Utils.getLogTag(this, "startEmailHintRequest"), "Hint picker intent failed", e);
            callbackOnError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for one of this fragment's two request codes counts as success. A
        // cancelled picker or any other request code ends in the error callback.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_CHOOSE_CREDENTIAL || requestCode == REQUEST_CODE_HINT_PICKER_EMAIL)) {
            // Credential Read: The credential the user selected has been dropped into
            // the intent data. Send it back to the caller activity.
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            callbackOnSuccess(credential);
        } else {
            callbackOnError();
        }
    }

    /**
     * The listener is notified before removal, and the removal commit allows state loss because
     * this may run after the host has saved its state.
     */
    private void callbackOnError() {
        OnCredentialFetchListener fetchListener = getOnCredentialFetchListener();
        if (fetchListener != null) {
            fetchListener.onCredentialFetchError();
        }
        // Removed through its fragment manager rather than dismissed; either way, the fragment
        // leaves the manager after the callback.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void callbackOnSuccess(Credential credential) {
        OnCredentialFetchListener fetchListener = getOnCredentialFetchListener();
        if (fetchListener != null) {
            fetchListener.onCredentialFetchSuccess(credential);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * The parent fragment takes precedence over the activity. Returns null when neither implements
     * the interface, in which case the result is dropped but the fragment still removes itself.
     */
    private OnCredentialFetchListener getOnCredentialFetchListener() {
        OnCredentialFetchListener fetchListener = null;
        if (getParentFragment() instanceof OnCredentialFetchListener) {
            fetchListener = (OnCredentialFetchListener) getParentFragment();
        } else if (getActivity() instanceof OnCredentialFetchListener) {
            fetchListener = (OnCredentialFetchListener) getActivity();
        }
        return fetchListener;
    }

    /**
     * Implemented by the caller passed to fetchCredential. The error callback covers no credential
     * found, a cancelled picker and failed intents alike.
     */
    public interface OnCredentialFetchListener {
        void onCredentialFetchError();

        void onCredentialFetchSuccess(Credential credential);
    }
}
