/*
 * Shows the email input screen inside DetermineUserEmailActivity and wires it to that activity's
 * navigation bar. The input layout reports validation changes, which enable or disable the bar's
 * next button; pressing next, or the continue action, runs onClickContinue, which either hands the
 * typed text to the activity to finish or shows a toast with the invalid-address text from the
 * remote config. Each call into the activity checks its type first, so under any other host these
 * calls do nothing.
 */
package de.obvovan.focus.user.register_login.determine_email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentDetermineUserEmailBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

public class DetermineUserEmailFragment extends BaseScreenViewFragment implements NavigationBarView.OnNavigateNextListener
{
    private FragmentDetermineUserEmailBinding binding;
    private RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_determine_user_email, container, false);
        // Exposes this fragment to the layout's data binding expressions, so the layout can reach
        // methods such as onClickContinue.
        binding.setFragment(this);

        setupNavigationBar();

        // The method reference passes each validation result straight on as the next button's
        // enabled state.
        binding.checkUserEmailInputLayout.setOnValidationStateChangedListener(this::setNavigateNextButtonEnabled);

        return binding.getRoot();
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData()
    {
        getPageViewTrackingData()
                .setMiscData(getClass(), "login", "login/email_verifizieren")
                .setIVWData(IvwData.Content.PRODUCT_INFO)
                .build();
    }

    @Override
    protected GsonRequest<?> createRequest()
    {
        // No request is built for this screen, as it only collects input.
        return null;
    }

    @Override
    public void onNavigateNext()
    {
        onClickContinue();
    }

    public void onClickContinue()
    {
        // Validity is read from the input layout's current error rather than checked again here.
        if (isValidEmail())
            finishActivity(binding.checkUserEmailEditText.getText().toString());
        else
            Toast.makeText(getContext(), remoteConfig.getDetermineEmailInvalidEmailAddress(), Toast.LENGTH_LONG).show();
    }

    private void setupNavigationBar()
    {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity instanceof DetermineUserEmailActivity)
        {
            DetermineUserEmailActivity determineUserEmailActivity = (DetermineUserEmailActivity) lifecycleActivity;
            determineUserEmailActivity.setNextButtonHandling(this, getString(R.string.navigation_bar_button_next));
            // Only the next button gets a handler on this screen.
            determineUserEmailActivity.setBackButtonHandling(null, null);
        }
    }

    private void setNavigateNextButtonEnabled(boolean enabled)
    {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity instanceof DetermineUserEmailActivity)
        {
            DetermineUserEmailActivity activity = (DetermineUserEmailActivity) lifecycleActivity;
            activity.enableNextButton(enabled);
        }
    }

    /**
     * If the host is not DetermineUserEmailActivity, nothing happens and the screen stays open.
     */
    private void finishActivity(String email)
    {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity instanceof DetermineUserEmailActivity)
        {
            DetermineUserEmailActivity activity = (DetermineUserEmailActivity) lifecycleActivity;
            activity.finishWithDeterminedEmailAddress(email);
        }
    }

    private boolean isValidEmail()
    {
        // Valid means the input layout currently shows no error; the result depends on the
        // layout's own validation having set or cleared it.
        return binding.checkUserEmailInputLayout.getError() == null;
    }
}
