/*
 * Deletes one saved Smart Lock credential by first letting the user pick it and then removing it.
 * A caller fragment starts it through deleteCredential, which shows this dialog in the caller's
 * child fragment manager. onCreate in turn shows a FetchCredentialFragment as this fragment's
 * child, and its result comes back through the OnCredentialFetchListener methods. The outcome is
 * reported to the parent fragment, after which this dialog dismisses itself.
 */
package de.obvovan.focus.user.register_login.credential.smartlock;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.tasks.OnFailureListener;

import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeleteCredentialFragment extends DialogFragment implements FetchCredentialFragment.OnCredentialFetchListener {
    /**
     * Argument key holding the provider types as a list of enum names.
     */
    private static final String EXTRA_PROVIDER_TYPES = IntentUtils.getIntentExtraString(DeleteCredentialFragment.class, "EXTRA_PROVIDER_TYPES");
    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(DeleteCredentialFragment.class);

    /**
     * The type bound makes the caller able to receive the delete callbacks; results go to
     * getParentFragment, which is this caller because the dialog is shown in its child fragment
     * manager.
     */
    public static <T extends Fragment & OnCredentialDeleteListener> void deleteCredential(final T fragment, ProviderType... providerTypes) {
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_PROVIDER_TYPES, ProviderType.serialize(providerTypes));

        DeleteCredentialFragment deleteCredentialFragment = new DeleteCredentialFragment();
        deleteCredentialFragment.setArguments(args);
        deleteCredentialFragment.show(fragment.getChildFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so recreation from saved state does not launch a second
        // fetch.
        if (savedInstanceState == null) {
            List<ProviderType> providerTypes = extractProviderTypes();
            // Passes this fragment as the callback, so FetchCredentialFragment finds it as its
            // parent and calls the listener methods below.
            FetchCredentialFragment.fetchCredential(this, providerTypes.toArray(new ProviderType[providerTypes.size()]));
        }
    }

    @Override
    public void onCredentialFetchSuccess(Credential credential) {
        deleteCredential(credential);
    }

    /**
     * Both success and failure of the delete end in a callback that dismisses this dialog.
     */
    private void deleteCredential(Credential credential) {
        new CredentialTaskHelper().deleteCredential(credential)
                .addOnSuccessListener(aVoid -> callbackOnSuccess(credential))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(Utils.getLogTag(this, "deleteCredential"), "Could not delete credential: " + credential.toString(), e);
                        callbackOnError();
                    }
                });
    }

    @Override
    public void onCredentialFetchError() {
        callbackOnError();
    }

    private List<ProviderType> extractProviderTypes() {
        // When the arguments hold no list, an empty list is passed on to the fetch.
        List<ProviderType> PIDs = Collections.emptyList();
        ArrayList<String> serializedPIDs = getArguments().getStringArrayList(EXTRA_PROVIDER_TYPES);
        if (serializedPIDs != null) {
            PIDs = ProviderType.deserialize(serializedPIDs);
        }
        return PIDs;
    }

    private void callbackOnError() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof OnCredentialDeleteListener) {
            ((OnCredentialDeleteListener) fragment).onCredentialDeleteError();
        }
        // Dismissal tolerates state loss because it can run from an asynchronous callback after
        // the host has saved its state.
        dismissAllowingStateLoss();
    }

    private void callbackOnSuccess(Credential credential) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof OnCredentialDeleteListener) {
            ((OnCredentialDeleteListener) fragment).onCredentialDeleteSuccess(credential);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Implemented by the fragment that calls deleteCredential. A parent that does not implement it
     * gets no callback, though the dialog still dismisses.
     */
    public interface OnCredentialDeleteListener {
        void onCredentialDeleteError();

        void onCredentialDeleteSuccess(Credential credential);
    }

}
