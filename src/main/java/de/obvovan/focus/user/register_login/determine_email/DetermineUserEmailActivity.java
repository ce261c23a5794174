/*
 * Hosts DetermineUserEmailFragment, where the user types an email address, and returns it to the
 * caller as an activity result. The result is RESULT_CANCELED from onCreate on, and only
 * finishWithDeterminedEmailAddress, called by the fragment, replaces it with RESULT_OK plus the
 * address under EXTRA_EMAIL_ADDRESS.
 */
package de.obvovan.focus.user.register_login.determine_email;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.BaseNavigationBarActivity;
import de.obvovan.focus.util.IntentUtils;

public class DetermineUserEmailActivity extends BaseNavigationBarActivity implements GoogleApiClient.ConnectionCallbacks
{
    public static String EXTRA_EMAIL_ADDRESS = IntentUtils.getIntentExtraString(DetermineUserEmailActivity.class, "EXTRA_EMAIL_ADDRESS");

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_determine_user_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setNavigationDrawerSwipeGestureEnabled(false);

        disableHamburgerAndEnableUpNavigation();

        // Set first so that up navigation or any other exit reports a cancel.
        setResult(RESULT_CANCELED);

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null)
            addFragment();
    }

    private void addFragment()
    {
        Fragment fragment = Fragment.instantiate(this, DetermineUserEmailFragment.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_determine_user_email_fragment_container, fragment).commit();
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        // not used here
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        // not used here
    }

    public void finishWithDeterminedEmailAddress(String email)
    {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EMAIL_ADDRESS, email);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean navigateUp()
    {
        // Finishing keeps the cancel result set in onCreate.
        finish();
        return true;
    }
}
