/*
 * Login strategy that either logs in at once with a known credential or opens the login screen for
 * the user. Each constructor sets one of three fields. An email credential or a Firebase
 * credential makes canBeAppliedSilently true and lets applySilently run a LoginUserTask. An email
 * alone only serves startAuthActivity, which prefills the login screen with it.
 */
package de.obvovan.focus.user.register_login.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.user.register_login.strategy.AuthStrategy;

public class LoginStrategy implements AuthStrategy {

    private LoginEmailCredential loginEmailCredential;
    private LoginFirebaseCredential loginFirebaseCredential;

    private String email;

    public LoginStrategy(LoginFirebaseCredential loginFirebaseCredential) {
        this.loginFirebaseCredential = loginFirebaseCredential;
    }

    public LoginStrategy(String email) {
        this.email = email;
    }

    public LoginStrategy(LoginEmailCredential loginEmailCredential) {
        this.loginEmailCredential = loginEmailCredential;
    }

    @Override
    public boolean canBeAppliedSilently() {
        // A strategy built from an email alone returns false here, so for it only
        // startAuthActivity leads to a login.
        return loginEmailCredential != null
                || loginFirebaseCredential != null;
    }

    @Override
    public Task<AuthResult> applySilently(FragmentActivity activity) {
        // The email credential is checked first; each constructor sets only one field and none is
        // reassigned, so the order matters only if that changes.
        if (loginEmailCredential != null) {
            return new LoginUserTask(activity).login(loginEmailCredential);
        } else if (loginFirebaseCredential != null) {
            return new LoginUserTask(activity).login(loginFirebaseCredential);
        } else {
            // With neither credential the task comes back already failed instead of throwing, so
            // callers see the error through their usual Task failure listeners.
            TaskCompletionSource<AuthResult> absolutelyEmptyTaskCompletionSource = new TaskCompletionSource<>();
            absolutelyEmptyTaskCompletionSource.setException(new NullPointerException(LoginStrategy.class.getSimpleName() + ": firebaseLoginCredential and emailLoginCredential are null"));

            return absolutelyEmptyTaskCompletionSource.getTask();
        }
    }

    @Override
    public void startAuthActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LoginUserActivity.class);
        // The email is null for the two credential constructors; LoginUserFragment finishes the
        // activity when the intent carries no filled email.
        intent.putExtra(LoginUserActivity.EXTRA_EMAIL, email);

        fragment.startActivityForResult(intent, requestCode);
    }
}
