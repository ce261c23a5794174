package de.obvovan.focus.user.register_login.register;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.net.HttpURLConnection;

import de.obvovan.focus.tracking.SignUpAndLoginTracker;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.net.VolleyUtils;

/**
 * Sends a registration request and reports the outcome as a Play Services Task. Failures also show
 * a toast and are tracked, unless toasts were turned off with disableToastMessages().
 */
class RegisterUserTask {

    private final Context context;
    private boolean disableToastMessages;
    /**
     * Must stay declared above both maps. Instance initializers run in textual order, so the maps'
     * initializer blocks would otherwise read a null remoteConfig. The message texts are read
     * once, when this task is constructed.
     */
    private RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();
    /**
     * Email registration: each HTTP status maps to its own message. Codes not listed here,
     * including the -1 used when there is no response, fall back to the unknown-error text.
     */
    private SparseArray<String> statusCodeErrorMap = new SparseArray<String>() {{
        put(HttpURLConnection.HTTP_BAD_REQUEST, remoteConfig.getRegisterUserErrorMissingUserData());
        put(HttpURLConnection.HTTP_CONFLICT, remoteConfig.getRegisterUserErrorDuplicatedUser());
        put(HttpURLConnection.HTTP_FORBIDDEN, remoteConfig.getRegisterUserErrorOffensiveUsername());
        put(HttpURLConnection.HTTP_INTERNAL_ERROR, remoteConfig.getRegisterUserErrorUnknown());
    }};
    /**
     * Social registration: every listed 4xx status (400, 401, 403, 409) shows the duplicated-user
     * message, and only 500 shows the unknown-error text.
     */
    private SparseArray<String> statusCodeFirebaseErrorMap = new SparseArray<String>() {{
        put(HttpURLConnection.HTTP_BAD_REQUEST, remoteConfig.getRegisterUserErrorDuplicatedUser());
        put(HttpURLConnection.HTTP_CONFLICT, remoteConfig.getRegisterUserErrorDuplicatedUser());
        put(HttpURLConnection.HTTP_UNAUTHORIZED, remoteConfig.getRegisterUserErrorDuplicatedUser());
        put(HttpURLConnection.HTTP_FORBIDDEN, remoteConfig.getRegisterUserErrorDuplicatedUser());
        put(HttpURLConnection.HTTP_INTERNAL_ERROR, remoteConfig.getRegisterUserErrorUnknown());
    }};

    RegisterUserTask(Context context) {
        this.context = context;
    }

    /**
     * Builder-style switch. Once set, it cannot be turned back on for this instance.
     */
    RegisterUserTask disableToastMessages() {
        disableToastMessages = true;
        return this;
    }

    /**
     * The returned task completes only from the Volley callbacks, never synchronously in this
     * method.
     */
    Task<AuthResult> registerUser(RegisterEmailCredential registerCredential) {

        // Prepare task
        final TaskCompletionSource<AuthResult> authTask = new TaskCompletionSource<>();

        // Prepare server parameters
        RegisterUserRequest.RequestBody requestBody = createEmailRegistrationRequestBody(registerCredential);

        // Perform request and attach async callbacks
        new RegisterUserRequest.Request(requestBody, request -> {
            // setResult is reached only if createAuthResult did not throw, so each path completes
            // the task exactly once.
            try {
                // Store the auth result as successful task result
                authTask.setResult(createAuthResult(request));
                // A successful email sign-up still shows the email-not-verified text. The account
                // is created, but the address still needs confirming.
                showToastIfEnabled(remoteConfig.getLoginUserErrorEmailNotVerified());
                SignUpAndLoginTracker.trackSignUp("E-Mail");
            } catch (RegisterUserException e) {
                // Although the request succeeded, the response fields
                // may not contain a usable result. Therefore we
                // return an exception in case of parsing problems
                showToastIfEnabled(remoteConfig.getRegisterUserErrorUnknown());
                authTask.setException(e);
                SignUpAndLoginTracker.trackSignUpFailed("E-Mail", e);
            }
        }, (error) -> {

            // Log the error
            VolleyUtils.logVolleyError(RegisterUserTask.class, error);

            // Show a toast if not disabled
            showErrorToast(error);

            // Handle error information
            authTask.setException(error);
            // The VolleyError is wrapped so the tracker receives the same exception type as on the
            // parsing-failure path.
            SignUpAndLoginTracker.trackSignUpFailed("E-Mail", new RegisterUserException(error));
        }).start();

        // Return the auth result as task to caller
        return authTask.getTask();
    }

    /**
     * Same flow as the email variant, except that tracking uses the credential's provider type and
     * errors use the social status map.
     */
    Task<AuthResult> registerUser(RegisterFirebaseCredential registerCredential) {

        // Prepare task
        final TaskCompletionSource<AuthResult> authTask = new TaskCompletionSource<>();

        // Prepare server parameters
        RegisterUserRequest.RequestBodySocial requestBody = createSocialRegistrationRequestBody(registerCredential);

        // Perform request and attach async callbacks
        new RegisterUserRequest.Request(requestBody, request -> {
            try {
                // Store the auth result as successful task result
                authTask.setResult(createAuthResult(request));
                SignUpAndLoginTracker.trackSignUp(registerCredential.getProviderType());
            } catch (RegisterUserException e) {
                // Although the request succeeded, the response fields
                // may not contain a usable result. Therefore we
                // return an exception in case of parsing problems
                showToastIfEnabled(remoteConfig.getRegisterUserErrorUnknown());
                authTask.setException(e);
                SignUpAndLoginTracker.trackSignUpFailed(registerCredential.getProviderType(), e);
            }
        },(error) -> {

            // Log the error
            VolleyUtils.logVolleyError(RegisterUserTask.class, error);

            // Show a toast if not disabled
            showFirebaseErrorToast(error);

            // Handle error information
            authTask.setException(error);
            SignUpAndLoginTracker.trackSignUpFailed(registerCredential.getProviderType(), new RegisterUserException(error));
        }).start();

        // Return the auth result as task to caller
        return authTask.getTask();
    }

    /**
     * Unlike showErrorToast, this shows no toast at all when no network response can be extracted.
     */
    private void showFirebaseErrorToast(VolleyError error) {

        // Extract a network response from the error
        NetworkResponse networkResponse = VolleyUtils.extractNetworkResponse(error);

        // If we got an error response we check for a status code and it's related error description
        if(networkResponse != null) {

            // Get an error description matching the given status code
            String errorDescription = statusCodeFirebaseErrorMap.get(networkResponse.statusCode, remoteConfig.getRegisterUserErrorUnknown());

            // Show a toast message if enabled
            showToastIfEnabled(errorDescription);
        }
    }

    private void showErrorToast(VolleyError error) {

        // Take the network response of the error itself
        NetworkResponse networkResponse = error.networkResponse;

        // Get the status code and set default in case there was no response
        int statusCode = networkResponse != null ? networkResponse.statusCode : -1;

        // Get an error description matching the given status code
        String errorDescription = statusCodeErrorMap.get(statusCode, remoteConfig.getRegisterUserErrorUnknown());

        // Show a toast message if enabled
        showToastIfEnabled(errorDescription);
    }

    /**
     * Evaluates the given request and creates an {@link AuthResult} object as result in case
     * of successful registration.
     *
     * @param request the request to be evaluated
     * @return a login result
     * @throws RegisterUserException in case of an invalid response
     */
    private AuthResult createAuthResult(@NonNull RegisterUserRequest request) throws RegisterUserException {

        // Try to extract token and user id from the result bean if there is one
        RegisterUserRequest.ResultBean resultBean = request.extractResult();
        // Stays null unless a bean exists and both token and user id pass the fill check, so a
        // single null test below covers every failure case.
        AuthResult emailLoginResult = null;
        if (resultBean != null) {
            String token = resultBean.getUgcapptoken();
            String userId = resultBean.getUserid();

            // If token or user id are missing the result is not suitable
            if (StringUtils.isFilled(token, userId)) {
                emailLoginResult = new AuthResult(token, userId);
            }
        }

        // Throw an exception if there was no valid result to return
        if (emailLoginResult == null) {
            // The server's message is included for diagnostics. The exception has no cause.
            throw new RegisterUserException("Token or user id are not available: " + request.getMessage(), null);
        }

        // Return the successful login result
        return emailLoginResult;
    }

    /**
     * Shows a toast message with the given message if toast messages were not disabled before.
     *
     * @param message the message to be shown
     */
    private void showToastIfEnabled(String message) {
        if(!disableToastMessages) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the request body used by the request. Basically it only copies the fields
     * from the given registration credential.
     *
     * @param registerCredential the registration credential with all required registration fields
     * @return a request body for the given credential
     */
    private RegisterUserRequest.RequestBody createEmailRegistrationRequestBody(RegisterEmailCredential registerCredential) {
        return new RegisterUserRequest.RequestBody(
                registerCredential.getPassword(),
                registerCredential.getFirstName(),
                registerCredential.getLastName(),
                registerCredential.getEmail(),
                registerCredential.getSalutation(),
                registerCredential.getGender()
        );
    }

    private RegisterUserRequest.RequestBodySocial createSocialRegistrationRequestBody(RegisterFirebaseCredential registerCredential) {
        return new RegisterUserRequest.RequestBodySocial(
                "firebase",
                registerCredential.getFirebaseUid(),
                registerCredential.getFirebaseAuthToken(),
                registerCredential.getFirstName(),
                registerCredential.getLastName(),
                registerCredential.getEmail(),
                registerCredential.getSalutation(),
                registerCredential.getGender()
        );
    }
}
