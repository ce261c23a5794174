/*
 * Host activity for registration: it picks the email screen or the third-party screen from its
 * intent extras and returns the outcome to the caller. The result starts as cancelled, and only
 * finishWithResult with an auth result turns it into RESULT_OK carrying that result. Back and up
 * navigation simply close the activity.
 */
package de.obvovan.focus.user.register_login.register;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.BaseNavigationBarActivity;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;

public class RegisterUserActivity extends BaseNavigationBarActivity
{
    /**
     * Extra keys shared with RegisterStrategy, which fills them, and with both fragments, which
     * read them.
     */
    public static String EXTRA_EMAIL = IntentUtils.getIntentExtraString(RegisterUserActivity.class, "EXTRA_EMAIL");
    public static String EXTRA_FIREBASE_CREDENTIAL = IntentUtils.getIntentExtraString(RegisterUserActivity.class, "EXTRA_FIREBASE_CREDENTIAL");
    public static String EXTRA_AUTH_RESULT = IntentUtils.getIntentExtraString(RegisterUserActivity.class, "EXTRA_AUTH_RESULT");

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_register_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setNavigationDrawerSwipeGestureEnabled(false);
        disableHamburgerAndEnableUpNavigation();
        // Every exit that doesn't go through finishWithResult with a result reports cancellation
        // to the caller.
        setResult(RESULT_CANCELED);

        // On recreation the fragment manager restores the fragment already shown, so adding it
        // again would replace it with a fresh one.
        if (savedInstanceState == null)
        {
            addRegisterFragment();
        }
    }

    private void addRegisterFragment()
    {
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        RegisterFirebaseCredential firebaseCredential = getIntent().getParcelableExtra(EXTRA_FIREBASE_CREDENTIAL);

        // A filled email wins over a credential when both are present; with neither, the activity
        // closes at once.
        if (StringUtils.isFilled(email))
        {
            Utils.openKeyboard(this);
            Fragment fragment = Fragment.instantiate(this, RegisterEmailUserFragment.class.getName());
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_login_fragment_container, fragment).commit();
        }
        else if (firebaseCredential != null)
        {
            Fragment fragment = Fragment.instantiate(this, RegisterFirebaseUserFragment.class.getName());
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_login_fragment_container, fragment).commit();
        }
        else
        {
            finish();
        }
    }

    @Override
    protected boolean navigateUp()
    {
        finish();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    public void finishWithResult(AuthResult authResult)
    {
        Intent intent = new Intent();

        // A null result leaves the cancelled result from onCreate, so the caller sees the same
        // outcome as for a back press.
        if (authResult != null)
        {
            intent.putExtra(EXTRA_AUTH_RESULT, authResult);
            setResult(RESULT_OK, intent);
        }

        finish();
    }
}
