/*
 * Screen for signing up with an email address taken from the hosting activity's intent. Field
 * validation callbacks switch the activity's next button on and off, and next builds a credential
 * and opens the terms dialog, whose confirmation starts the registration task. On success the
 * returned auth result is kept and the email and password are handed to credential storage. Either
 * outcome of storage ends the activity with that result. The auth result and view model survive
 * recreation through the saved instance state; the credential does not.
 */
package de.obvovan.focus.user.register_login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentRegisterEmailUserBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.fragment.ProgressDialogFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.agb.AgbConfirmationDialogFragment;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.user.register_login.credential.smartlock.StoreCredentialFragment;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.TextInputVerifier;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

public class RegisterEmailUserFragment extends BaseScreenViewFragment implements StoreCredentialFragment.OnCredentialStoreListener,
                    AgbConfirmationDialogFragment.OnAgbConfirmListener, NavigationBarView.OnNavigateNextListener, TextInputVerifier.OnValidationStateChangedListener,
                    NavigationBarView.OnNavigateBackListener
{
    /**
     * Set only when registration succeeds and null otherwise, which makes finish report no result.
     */
    private AuthResult authResult;
    private RegisterUserViewModel userViewModel = new RegisterUserViewModel();
    private FragmentRegisterEmailUserBinding dataBinding;
    /**
     * Built by onClickRegister and read by onAgbConfirm; it is not saved, so it is null after
     * recreation.
     */
    private RegisterEmailCredential credential;

    private RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Keys must match those written in onSaveInstanceState.
            authResult = savedInstanceState.getParcelable("AUTH_RESULT_KEY");
            userViewModel = savedInstanceState.getParcelable("USER_VIEW_MODEL");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intent intent = getActivity().getIntent();
        String email = intent.getStringExtra(RegisterUserActivity.EXTRA_EMAIL);
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_email_user, container, false);

        setupNavigationBar();
        setOnValidationStateChangedListeners();

        // set up ui binding
        if (StringUtils.isFilled(email))
        {
            userViewModel.setEmail(email);
            dataBinding.setUserViewModel(userViewModel);
            dataBinding.setFragment(this);
        }
        else
        {
            // if no user data are present finish the activity
            getActivity().finish();
        }
        // Returned even when the activity was finished for a missing email, so the fragment still
        // hands back a view.
        return dataBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable("AUTH_RESULT_KEY", authResult);
        outState.putParcelable("USER_VIEW_MODEL", userViewModel);
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData()
    {
        getPageViewTrackingData().setMiscData(getClass(), "login",
                    "login/registrierung/email").setIVWData(IvwData.Content.PRODUCT_INFO).build();
    }

    @Override
    public void onAgbConfirm()
    {
        // The credential is null if the fragment was recreated after onClickRegister; the activity
        // then closes and keeps the cancelled result it set in its onCreate.
        if (credential == null)
        {
            getActivity().finish();
            return;
        }

        registerUser(credential);
    }

    @Override
    public void onAgbConfirmCancel()
    {

    }

    @Override
    public void onCredentialStoreSuccess()
    {
        // Storage success and failure end the same way, so a failed save never keeps the signed-up
        // result from reaching the caller.
        finish();
    }

    @Override
    public void onCredentialStoreError()
    {
        finish();
    }

    @Override
    public void onNavigateBack()
    {
        finish();
    }

    @Override
    public void onNavigateNext()
    {
        onClickRegister();
    }

    @Override
    public void onValidationStateChanged(boolean result)
    {
        // One invalid field is enough to disable next; a valid one re-enables it only when every
        // other check also passes.
        if (!result)
        {
            setNavigateNextButtonEnabled(false);
            return;
        }

        // checkGender adds a selected gender to the error-free text fields.
        setNavigateNextButtonEnabled(checkFirstName() && checkLastName() && checkPassword() && checkGender());
    }

    public void onClickRegister()
    {

        // If no error for the input fields and all mandatory fields are filled open the AGB confirmation dialog
        if (isInputErrorFree() && StringUtils.isFilled(userViewModel.getEmail(), userViewModel.getFirstname(), userViewModel.getLastname(),
                    userViewModel.getGender(), userViewModel.getPassword()))
        {
            String gender = userViewModel.getGender();
            // Maps gender to salutation: "m" gives "Herr", "f" gives "Frau", and any other value
            // gives "n".
            String salutation = "m".equals(gender) ?
                        "Herr" : "f".equals(gender) ? "Frau" : "n";
            credential = new RegisterEmailCredential(userViewModel.getEmail(), userViewModel.getPassword(), userViewModel.getFirstname(), userViewModel
                        .getLastname(), salutation, gender);

            // The credential stays in the field so onAgbConfirm can register it once the user
            // accepts.
            AgbConfirmationDialogFragment.confirm(this, 1);
        }
        // This toast is shown if the user presses the button while input errors exist or mandatory fields are empty
        else
        {
            // The message text comes from remote config rather than from string resources.
            Toast.makeText(getContext(), remoteConfig.getRegisterIncompleteRegisterData(), Toast.LENGTH_SHORT).show();
        }
    }

    private void registerUser(RegisterEmailCredential registerCredential)
    {
        // The progress dialog is dismissed in the complete listener, which runs after success and
        // failure alike.
        ProgressDialogFragment.showProgressDialogFragment(getActivity(), getString(R.string.register_login_dialog_progress_text));

        RegisterUserTask task = new RegisterUserTask(getActivity());
        task.registerUser(registerCredential).addOnSuccessListener(authResult -> {
            this.authResult = authResult;
            // Storage calls back onCredentialStoreSuccess or onCredentialStoreError, and both
            // finish the activity with the stored result.
            startStoreCredentialFragment(registerCredential.getEmail(), registerCredential.getPassword());
        }).addOnCompleteListener(task1 -> ProgressDialogFragment.dismissProgressDialogFragment(getActivity()));
    }

    private boolean isInputErrorFree()
    {
        // A null error on an input layout means its content passed validation; all four layouts,
        // email included, must be clear.
        return dataBinding.passwordInputLayout.getError() == null && dataBinding.registerUserEmailInputLayout
                    .getError() == null && dataBinding.registerUserFirstnameInputLayout.getError() == null && dataBinding.registerUserLastnameInputLayout
                    .getError() == null;
    }

    private void startStoreCredentialFragment(String registerEmail, String password)
    {
        StoreCredentialFragment.storeCredential(this, registerEmail, password);
    }

    private void setupNavigationBar()
    {
        FragmentActivity fragmentActivity = getActivity();
        // Navigation bar handling exists only on RegisterUserActivity; under any other host the
        // bar is left alone.
        if (fragmentActivity instanceof RegisterUserActivity)
        {
            RegisterUserActivity activity = (RegisterUserActivity) fragmentActivity;
            activity.setNextButtonHandling(this, getString(R.string.register_login_navigation_bar_next));
            activity.setBackButtonHandling(null, null);
        }
    }

    private void setOnValidationStateChangedListeners()
    {
        dataBinding.registerUserFirstnameInputLayout.setOnValidationStateChangedListener(this);
        dataBinding.registerUserLastnameInputLayout.setOnValidationStateChangedListener(this);
        dataBinding.passwordInputLayout.setOnValidationStateChangedListener(this);
        // A gender change recomputes next from the first name, last name and password checks.
        dataBinding.registerUserGenderRadioGroup
                    .setOnCheckedChangeListener((group, checkedId) -> setNavigateNextButtonEnabled(checkFirstName() && checkLastName() && checkPassword()));
    }

    private void setNavigateNextButtonEnabled(boolean enable)
    {
        // When the host is gone or of another type, nothing happens.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof RegisterUserActivity)
        {
            ((RegisterUserActivity) fragmentActivity).enableNextButton(enable);
        }
    }

    private boolean checkFirstName()
    {
        return dataBinding.registerUserFirstnameInputLayout.getError() == null;
    }

    private boolean checkLastName()
    {
        return dataBinding.registerUserLastnameInputLayout.getError() == null;
    }

    private boolean checkPassword()
    {
        return dataBinding.passwordInputLayout.getError() == null;
    }

    private boolean checkGender()
    {
        // return true if not empty
        return  !TextUtils.isEmpty(userViewModel.getGender());
    }

    /**
     * Not Activity.finish: it passes authResult on, and that is null unless registration
     * succeeded, so the activity then keeps its cancelled result.
     */
    private void finish()
    {
        if (getActivity() instanceof RegisterUserActivity)
        {
            ((RegisterUserActivity) getActivity()).finishWithResult(authResult);
        }
    }

    @Override
    protected GsonRequest<?> createRequest()
    {
        // no request needed
        return null;
    }
}
