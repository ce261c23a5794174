/*
 * Wraps the Play Services Smart Lock CredentialsClient for saving, requesting, deleting and
 * hint-picking credentials, returning each call as a Task. Most calls build the client from the
 * application instance stored at construction. saveCredential instead uses the caller's context,
 * with the save dialog forced on. deleteCredentialByEmail rebuilds one credential per provider
 * type from the email and deletes them all in parallel.
 */
package de.obvovan.focus.user.register_login.credential.smartlock;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.user.register_login.credential.ProviderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CredentialTaskHelper {
    private static String TAG = CredentialTaskHelper.class.toString();
    private final Context context;

    public CredentialTaskHelper() {
        context = FolApplication.getInstance();
    }

    /**
     * Returns an already failed task when email is null or no provider type is given. Otherwise
     * one delete runs per type, and the combined task completes once all have finished, failing if
     * any of them failed.
     */
    public Task<Void> deleteCredentialByEmail(String email, ProviderType... serializedProviderTypes) {
        if(email == null || serializedProviderTypes == null || serializedProviderTypes.length == 0) {
            return Tasks.forException(new NullPointerException("Email or provider type is null: " + email + " PTs: " + Arrays.toString(serializedProviderTypes)));
        }

        List<Credential> credentialsToRemove = createCredentialDummies(email, serializedProviderTypes);
        List<Task<Void>> updateTaskList = new ArrayList<>();
        CredentialsClient credentialsClient = Credentials.getClient(context);

        for (Credential credential : credentialsToRemove) {
            updateTaskList.add(credentialsClient.delete(credential));
        }

        return Tasks.whenAll(updateTaskList)
                .addOnCompleteListener(task -> Log.i(TAG, "Credential deleted"))
                .addOnFailureListener(e -> Log.i(TAG, "Error deleting credential"));
    }

    /**
     * Package-private, like the methods below, so only classes in this package reach Smart Lock
     * through it.
     */
    PendingIntent getHintPickerIntent(HintRequest hintRequest) {
        return Credentials.getClient(context).getHintPickerIntent(hintRequest);
    }

    Task<Void> saveCredential(Credential credential, Context context) {
        // Uses the context passed in, not the stored one, and forceEnableSaveDialog makes the
        // client show the save confirmation.
        return Credentials.getClient(context, new CredentialsOptions.Builder().forceEnableSaveDialog().build()).save(credential);
    }

    Task<CredentialRequestResponse>requestCredentials(CredentialRequest credentialRequest) {
        return Credentials.getClient(context).request(credentialRequest);
    }

    Task<Void> deleteCredential(Credential credential) {
        // A null credential yields a failed task instead of a call into the client.
        if(credential == null) {
            return Tasks.forException(new NullPointerException("Credential is null"));
        }
        return Credentials.getClient(context).delete(credential);
    }

    /**
     * Each built credential identifies an entry by email plus account type. For EMAIL the account
     * type is null and a fixed placeholder password is set, so the object describes a password
     * credential rather than one with no type at all.
     */
    private List<Credential> createCredentialDummies(String email, ProviderType... serializedProviderTypes) {
        List<Credential> credentialsToRemove = new ArrayList<>();
        for (ProviderType providerType : serializedProviderTypes) {
            String accountType = providerType.getIdentityProviderId();
            Credential.Builder builder = new Credential.Builder(email)
                    .setAccountType(accountType);

            if (providerType == ProviderType.EMAIL) {
                // Email credentials get a placeholder password
                builder.setPassword("some_password");
            }

            credentialsToRemove.add(builder.build());
        }
        return credentialsToRemove;
    }
}
