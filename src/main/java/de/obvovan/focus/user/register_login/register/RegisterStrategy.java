/*
 * Auth strategy that works only through the user: silent use never yields a result, and the
 * interactive path launches RegisterUserActivity for a result. Each constructor fills one of the
 * two fields and leaves the other null.
 */
package de.obvovan.focus.user.register_login.register;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;

import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.user.register_login.strategy.AuthStrategy;
import de.obvovan.focus.util.Utils;

public class RegisterStrategy implements AuthStrategy
{
    private RegisterFirebaseCredential registerFirebaseCredential;
    private String email;

    public RegisterStrategy(RegisterFirebaseCredential registerFirebaseCredential)
    {
        this.registerFirebaseCredential = registerFirebaseCredential;
    }

    public RegisterStrategy(String email)
    {
        this.email = email;
    }

    /**
     * Hands back a task built around an exception instead of an auth result, so the silent path
     * never registers anyone.
     */
    @Override
    public Task<AuthResult> applySilently(FragmentActivity activity)
    {
        // registration can not be applied silently, it must be confirmed by the user
        return Utils.createExceptionReturningTask(new NullPointerException(RegisterStrategy.class.getSimpleName() + ": registration must be confirmed"));
    }

    @Override
    public void startAuthActivity(Fragment fragment, int requestCode)
    {
        // start register user activity
        Intent intent = new Intent(fragment.getActivity(), RegisterUserActivity.class);
        // Both extras are always put; the null one does no harm, because the activity prefers a
        // filled email and falls back to the credential.
        intent.putExtra(RegisterUserActivity.EXTRA_EMAIL, email);
        intent.putExtra(RegisterUserActivity.EXTRA_FIREBASE_CREDENTIAL, registerFirebaseCredential);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean canBeAppliedSilently()
    {
        return false;
    }
}
