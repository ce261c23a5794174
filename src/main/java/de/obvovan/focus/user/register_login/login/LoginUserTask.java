/*
 * Runs one login against the backend and exposes its outcome as a Play services Task. Each login
 * method starts a LoginUserRequest, completes a TaskCompletionSource from the Volley callbacks and
 * records the outcome with SignUpAndLoginTracker. The email path sends email and password, and the
 * Firebase path sends the Firebase token and uid. A reply without both token and user id counts as
 * a failure. HTTP errors are mapped to remote-config messages shown as toasts, and an email login
 * answered with status 409 also gets a dialog offering to resend the verification email.
 */
package de.obvovan.focus.user.register_login.login;

import android.util.SparseArray;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import de.obvovan.focus.tracking.SignUpAndLoginTracker;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.net.VolleyUtils;

class LoginUserTask {

    private final FragmentActivity activity;
    /**
     * Must stay declared above the two maps, because field initializers run in textual order and
     * the maps read remoteConfig while being built; placed below them it would still be null
     * there.
     */
    private RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();

    LoginUserTask(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps HTTP status codes of the email login to messages; codes not listed here, and -1 for a
     * missing response, fall back to the unknown-error text in showErrorToast. For example, 403
     * shows the invalid-login message.
     */
    private SparseArray<String> statusCodeErrorMap = new SparseArray<String>() {
        {
            put(400, remoteConfig.getLoginUserErrorUnknown());
            put(403, remoteConfig.getLoginUserErrorInvalidLogin());
            put(409, remoteConfig.getLoginUserErrorEmailNotVerified());
            put(410, remoteConfig.getLoginUserErrorBlockedUser());
            put(500, remoteConfig.getLoginUserErrorUnknown()); // Interner Fehler
        }
    };

    /**
     * Counterpart for the Firebase login, with no entries for 403 or 409, so a 403 here shows the
     * unknown-error text while 410 still shows the blocked-user message.
     */
    private SparseArray<String> statusCodeFirebaseErrorMap = new SparseArray<String>() {
        {
            put(400, remoteConfig.getLoginUserErrorUnknown());
            put(401, remoteConfig.getLoginUserErrorUnknown());
            put(404, remoteConfig.getLoginUserErrorUnknown());
            put(410, remoteConfig.getLoginUserErrorBlockedUser());
            put(500, remoteConfig.getLoginUserErrorUnknown()); // Interner Fehler
        }
    };

    public Task<AuthResult> login(LoginEmailCredential loginEmailCredential) {
        TaskCompletionSource<AuthResult> taskCompletionSource = new TaskCompletionSource<>();

        final String email = loginEmailCredential.getEmail();
        String password = loginEmailCredential.getPassword();

        new LoginUserRequest.Request(email, password, loginUserRequest -> {
                            try {
                                // A parsed reply can still fail, because createAuthResult throws
                                // when the first entry is missing or lacks the token or user id;
                                // that case also fails the task and is tracked as a failed login.
                                LoginUserRequest.ResultBean resultBean = loginUserRequest.extractResult();
                                AuthResult authResult = createAuthResult(resultBean);
                                taskCompletionSource.setResult(authResult);

                                SignUpAndLoginTracker.trackLogin("E-Mail");
                            } catch (LoginUserException e) {
                                Toast.makeText(activity, remoteConfig.getRegisterUserErrorUnknown(), Toast.LENGTH_LONG).show();
                                taskCompletionSource.setException(e);

                                SignUpAndLoginTracker.trackLoginFailed("E-Mail", e);
                            }
                        },
                        error -> {
                            VolleyUtils.logVolleyError(LoginUserTask.class, error);
                            showErrorToast(error);
                            // Runs after the toast for every error, but only a 409 opens the
                            // resend dialog, which is given the email used for this attempt.
                            showResendVerificationEmailSnackbarIfNeeded(error, email);
                            // The task fails with the VolleyError itself, while tracking receives
                            // it wrapped in a LoginUserException with a formatted message.
                            taskCompletionSource.setException(error);

                            SignUpAndLoginTracker.trackLoginFailed("E-Mail", new LoginUserException(error));
                        })
                .start();

        return taskCompletionSource.getTask();
    }

    public Task<AuthResult> login(LoginFirebaseCredential loginFirebaseCredential) {
        TaskCompletionSource<AuthResult> taskCompletionSource = new TaskCompletionSource<>();

        // The Firebase path always sends the login type firebase; the provider type is used only
        // for tracking.
        final String loginType = "firebase";
        String acccessToken = loginFirebaseCredential.getFirebaseAuthToken();
        String userId = loginFirebaseCredential.getFirebaseUid();

        new LoginUserRequest.Request(loginType, acccessToken, userId, loginUserRequest -> {
                            try {
                                LoginUserRequest.ResultBean resultBean = loginUserRequest.extractResult();
                                AuthResult authResult = createAuthResult(resultBean);
                                taskCompletionSource.setResult(authResult);

                                SignUpAndLoginTracker.trackLogin(loginFirebaseCredential.getProviderType());
                            } catch (LoginUserException e) {
                                Toast.makeText(activity, remoteConfig.getRegisterUserErrorUnknown(), Toast.LENGTH_LONG).show();
                                taskCompletionSource.setException(e);

                                SignUpAndLoginTracker.trackLoginFailed(loginFirebaseCredential.getProviderType(), e);
                            }
                        },
                        error -> {
                            VolleyUtils.logVolleyError(LoginUserTask.class, error);
                            // The Firebase path shows no resend dialog, because only the email
                            // path checks for an unverified address.
                            showFirebaseErrorToast(error);
                            taskCompletionSource.setException(error);

                            SignUpAndLoginTracker.trackLoginFailed(loginFirebaseCredential.getProviderType(), new LoginUserException(error));
                        })
                .start();

        return taskCompletionSource.getTask();
    }

    /**
     * Returns an AuthResult only when the bean exists and StringUtils.isFilled accepts both the
     * token and the user id; every other case throws, so a success listener never receives null.
     */
    private AuthResult createAuthResult(LoginUserRequest.ResultBean resultBean) throws LoginUserException {
        AuthResult authResult = null;

        if (resultBean != null) {
            String authToken = resultBean.getUgcapptoken();
            String userId = resultBean.getUserid();
            if (StringUtils.isFilled(authToken, userId)) {
                authResult = new AuthResult(authToken, userId);
            }
        }

        if (authResult == null) {
            throw new LoginUserException("Token or user id are not available", null);
        } else {
            return authResult;
        }
    }

    private void showErrorToast(VolleyError error) {
        // -1 stands for an error that carries no network response and is never a key in the map.
        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;

        // SparseArray.get with a default value: 409 yields the email-not-verified text, while 404
        // is not listed and yields the unknown-error text.
        String errorMessageUser = statusCodeErrorMap.get(statusCode, remoteConfig.getLoginUserErrorUnknown());
        Toast.makeText(activity, errorMessageUser, Toast.LENGTH_LONG).show();
    }

    private void showFirebaseErrorToast(VolleyError error) {
        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;

        String errorMessageUser = statusCodeFirebaseErrorMap.get(statusCode, remoteConfig.getLoginUserErrorUnknown());
        Toast.makeText(activity, errorMessageUser, Toast.LENGTH_LONG).show();
    }

    private void showResendVerificationEmailSnackbarIfNeeded(VolleyError error, final String email) {
        if (isUserNotVerified(error)) {
            ResendVerificationDialogFragment.showResendVerificationDialog(activity.getSupportFragmentManager(), email);
        }
    }

    // 409 Conflict: the e-mail address has not been verified yet
    private boolean isUserNotVerified(VolleyError volleyError) {
        return VolleyUtils.causedByHttpStatusCode(volleyError, 409);
    }
}
