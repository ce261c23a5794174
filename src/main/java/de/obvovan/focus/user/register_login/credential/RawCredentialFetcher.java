package de.obvovan.focus.user.register_login.credential;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.obvovan.focus.user.register_login.register.status.RegisterStatus;
import de.obvovan.focus.user.register_login.register.status.RegisterStatusRequest;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.VolleyUtils;

/**
 * Builds a RawCredential from the signed-in Firebase user, from a Smart Lock credential in a
 * result intent, or as an empty EMAIL credential.
 */
public class RawCredentialFetcher {

    /**
     * A signed-in Firebase user takes priority over a Smart Lock credential. With neither, the
     * returned task has already succeeded with only the EMAIL type set.
     */
    public Task<RawCredential> fetchRawCredential(@Nullable Intent responseIntent) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        Credential smartLockCredential = extractCredential(responseIntent);

        if (firebaseUser != null) {
            return fetchRawCredential(firebaseUser, extractProviderType(responseIntent));
        } else if (smartLockCredential != null) {
            return fetchRawCredential(smartLockCredential);
        } else {
            return Utils.createResultReturningTask(new RawCredential(ProviderType.EMAIL));
        }
    }

    private Credential extractCredential(@Nullable Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(Credential.EXTRA_KEY);
    }

    @NonNull
    private ProviderType extractProviderType(Intent data) {
        if (data == null) {
            // Assume EMAIL, we will find out later
            return ProviderType.EMAIL;
        }
        // A non-null intent may lack this extra, e.g. a Smart Lock result; then EMAIL is used.
        IdpResponse idpResponse = data.getParcelableExtra("extra_idp_response");
        // Unknown FirebaseUI provider ids fall back to EMAIL.
        ProviderType type = idpResponse == null ? null : ProviderType.getByFirebaseUiProviderType(idpResponse.getProviderType());

        // Assume EMAIL, we will find out later
        return type == null ? ProviderType.EMAIL : type;
    }

    private Task<RawCredential> fetchRawCredential(Credential smartLockCredential) {
        return fetchRawCredential(smartLockCredential.getId(), smartLockCredential.getPassword());
    }

    /**
     * The returned task never fails. If the token or status lookup fails, that field stays null
     * and the credential is still delivered.
     */
    private Task<RawCredential> fetchRawCredential(FirebaseUser firebaseUser, ProviderType providerType) {
        TaskCompletionSource<RawCredential> taskCompletionSource = new TaskCompletionSource<>();

        // Create the new credential instance
        RawCredential newRawCredential = new RawCredential(providerType);
        newRawCredential.email = firebaseUser.getEmail();
        newRawCredential.firebaseUid = firebaseUser.getUid();

        // Complete with the credential once the token and register status lookups have finished, whatever their outcome
        Tasks.<Object>whenAll(fetchFirebaseToken(firebaseUser).addOnSuccessListener(firebaseToken -> newRawCredential.firebaseAuthToken = firebaseToken),
                fetchRegisterStatus(newRawCredential.getEmail()).addOnSuccessListener(registerStatusRequestResultBean -> newRawCredential.registerStatus =
                        new RegisterStatus(newRawCredential.providerType, registerStatusRequestResultBean.isRegisteredSocial(),
                                registerStatusRequestResultBean.isRegisteredNative())))
                .addOnCompleteListener(task -> taskCompletionSource.setResult(newRawCredential));

        return taskCompletionSource.getTask();
    }

    /**
     * Delivered with the password kept. registerStatus stays null when the email is empty or the
     * lookup fails.
     */
    public Task<RawCredential> fetchRawCredential(final String email, final String password) {
        TaskCompletionSource<RawCredential> taskCompletionSource = new TaskCompletionSource<>();

        // Create the new credential instance
        RawCredential newRawCredential = new RawCredential(ProviderType.EMAIL);
        newRawCredential.email = email;
        newRawCredential.password = password;

        // Complete with the credential once the register status lookup has finished, whatever its outcome
        fetchRegisterStatus(email).addOnSuccessListener(registerStatusRequestResultBean -> newRawCredential.registerStatus =
                new RegisterStatus(newRawCredential.providerType, registerStatusRequestResultBean.isRegisteredSocial(),
                        registerStatusRequestResultBean.isRegisteredNative()))
                .addOnCompleteListener(task -> taskCompletionSource.setResult(newRawCredential));

        return taskCompletionSource.getTask();
    }

    /**
     * Fetch a fresh ID token from firebase for this user. The returned task fails if the user is null or the token
     * could not be fetched.
     *
     * @param firebaseUser The user to fetch the token for
     */
    private Task<String> fetchFirebaseToken(FirebaseUser firebaseUser) {
        if (firebaseUser == null) {
            return Utils.createExceptionReturningTask(new NullPointerException("Firebase user not available"));
        }

        TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
        // Passing true forces a token refresh instead of returning a cached token.
        firebaseUser.getIdToken(true).addOnSuccessListener(getTokenResult -> taskCompletionSource.setResult(getTokenResult.getToken()))
                .addOnFailureListener(taskCompletionSource::setException);
        return taskCompletionSource.getTask();
    }

    private Task<RegisterStatusRequest.ResultBean> fetchRegisterStatus(@NonNull String email) {
        // Null or empty emails fail at once without a network request.
        if (StringUtils.isNullOrEmpty(email)) {
            return Utils.createExceptionReturningTask(new NullPointerException("Email is empty"));
        }

        // Define the result task completion source
        TaskCompletionSource<RegisterStatusRequest.ResultBean> taskCompletionSource = new TaskCompletionSource<>();

        // Launch the request for the account state. Sets the exception if no result has been found
        RegisterStatusRequest.Request registerStatusRequest = new RegisterStatusRequest.Request(email,
                request -> {
                    // A response with no extractable result counts as a failure.
                    RegisterStatusRequest.ResultBean result = request.extractResult();
                    if (result != null) {
                        taskCompletionSource.setResult(result);
                    } else {
                        taskCompletionSource.setException(new NullPointerException("Register status result bean is null!"));
                    }
                },
                error -> {
                    VolleyUtils.logVolleyError(this, error);
                    taskCompletionSource.setException(error);
                });
        registerStatusRequest.start();

        return taskCompletionSource.getTask();
    }
}
