/*
 * Hosts LoginUserFragment on a navigation-bar screen that uses up navigation instead of the
 * drawer, and reports the login outcome to the fragment that started it with
 * startActivityForResult. The result stays RESULT_CANCELED unless the fragment calls
 * finishWithResult with a non-null AuthResult, which is then returned under EXTRA_AUTH_RESULT with
 * RESULT_OK.
 */
package de.obvovan.focus.user.register_login.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.BaseNavigationBarActivity;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

public class LoginUserActivity extends BaseNavigationBarActivity {

    public static final String EXTRA_EMAIL = IntentUtils.getIntentExtraString(LoginUserActivity.class, "EXTRA_EMAIL");
    public static String EXTRA_AUTH_RESULT = IntentUtils.getIntentExtraString(LoginUserActivity.class, "EXTRA_AUTH_RESULT");

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationDrawerSwipeGestureEnabled(false);
        disableHamburgerAndEnableUpNavigation();
        // Set before anything else so that leaving by back, by up, or without a login result
        // reports a cancel to the caller.
        setResult(RESULT_CANCELED);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // created only on the first start.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        Fragment fragment = Fragment.instantiate(this, LoginUserFragment.class.getName());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_fragment_container, fragment)
                .commit();
    }

    @Override
    protected boolean navigateUp() {
        Utils.closeKeyboard(this);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void finishWithResult(AuthResult authResult) {
        Intent intent = new Intent();
        // A null result leaves the RESULT_CANCELED from onCreate in place, although the activity
        // still finishes.
        if (authResult != null) {
            intent.putExtra(EXTRA_AUTH_RESULT, authResult);
            setResult(RESULT_OK, intent);
        }

        Utils.closeKeyboard(this);
        finish();
    }
}
