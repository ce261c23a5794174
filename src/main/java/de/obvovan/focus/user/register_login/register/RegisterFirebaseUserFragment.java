/*
 * Screen for finishing a registration that started with a third-party sign-in. The credential from
 * the activity's intent pre-fills email and names, validation callbacks on those three fields
 * drive the next button, and next opens the terms dialog. Confirming builds a new credential from
 * the edited fields plus the untouched token, id, gender, salutation and provider, then runs the
 * registration task with toasts turned off. Success hands the auth result to the activity; failure
 * closes it without one.
 */
package de.obvovan.focus.user.register_login.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentRegisterFirebaseUserBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.fragment.ProgressDialogFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.agb.AgbConfirmationDialogFragment;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.TextInputVerifier;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

public class RegisterFirebaseUserFragment extends BaseScreenViewFragment implements AgbConfirmationDialogFragment.OnAgbConfirmListener,
                    NavigationBarView.OnNavigateNextListener, TextInputVerifier.OnValidationStateChangedListener
{
    private FragmentRegisterFirebaseUserBinding dataBinding;
    /**
     * Read from the intent on every onCreateView; nothing here is saved in instance state.
     */
    private RegisterFirebaseCredential firebaseCredential;
    private RegisterUserViewModel userViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intent intent = getActivity().getIntent();
        userViewModel = new RegisterUserViewModel();
        firebaseCredential = intent.getParcelableExtra(RegisterUserActivity.EXTRA_FIREBASE_CREDENTIAL);
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_firebase_user, container, false);

        setupNavigationBar();
        setOnValidationStateChangedListeners();

        // Without a credential the activity is finished, but the inflated view is still returned.
        if (firebaseCredential != null)
        {
            userViewModel.setEmail(firebaseCredential.getEmail());
            userViewModel.setFirstname(firebaseCredential.getFirstName());
            userViewModel.setLastname(firebaseCredential.getLastName());
            dataBinding.setUserViewModel(userViewModel);
            dataBinding.setFragment(this);
        }
        else
        {
            // if no user data are present finish the activity
            getActivity().finish();
        }

        return dataBinding.getRoot();
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData()
    {
        getPageViewTrackingData().setMiscData(getClass(), "login",
                    "login/registrierung/firebase").setIVWData(IvwData.Content.PRODUCT_INFO).build();
    }

    @Override
    public void onAgbConfirm()
    {
        ProgressDialogFragment.showProgressDialogFragment(getActivity(), getString(R.string.register_login_dialog_progress_text));

        // Email and names are sent as the user left them in the fields; the rest comes from the
        // credential.
        RegisterFirebaseCredential credential = new RegisterFirebaseCredential(firebaseCredential.getGender(), userViewModel.getEmail(),
                    firebaseCredential.getFirebaseAuthToken(), userViewModel.getFirstname(), userViewModel.getLastname(), firebaseCredential.getSalutation(),
                    firebaseCredential.getFirebaseUid(), firebaseCredential.getProviderType());
        RegisterUserTask task = new RegisterUserTask(getContext());
        // On success the auth result goes to the activity, which returns RESULT_OK; on failure the
        // activity just closes and keeps the RESULT_CANCELED set in its onCreate.
        task.disableToastMessages().registerUser(credential).addOnSuccessListener(this::finishWithResult).addOnFailureListener(e -> getActivity().finish());
    }

    @Override
    public void onAgbConfirmCancel()
    {

    }


    @Override
    public void onNavigateNext()
    {
        onClickRegister();
    }


    @Override
    public void onValidationStateChanged(boolean result)
    {
        // A single failing field disables next; a passing one re-enables it only when all three
        // layouts show no error.
        if (!result)
        {
            setNavigateNextButtonEnabled(false);
            return;
        }

        setNavigateNextButtonEnabled(dataBinding.registerUserEmailInputLayout.getError() == null && dataBinding.registerUserFirstnameInputLayout.getError() == null &&
                    dataBinding.registerUserLastnameInputLayout.getError() == null);
    }


    public void onClickRegister()
    {
        // No input check runs here; the terms dialog opens at once, and registration waits for its
        // confirmation.
        AgbConfirmationDialogFragment.confirm(this, 0);
    }

    @Override
    protected GsonRequest<?> createRequest()
    {
        // no request needed
        return null;
    }

    private void finishWithResult(AuthResult authResult)
    {
        // Outside RegisterUserActivity no result is delivered.
        if (getActivity() instanceof RegisterUserActivity)
        {
            ((RegisterUserActivity) getActivity()).finishWithResult(authResult);
        }
    }

    private void setupNavigationBar()
    {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof RegisterUserActivity)
        {
            RegisterUserActivity activity = (RegisterUserActivity) fragmentActivity;
            activity.setNextButtonHandling(this, getString(R.string.register_login_navigation_bar_next));
            activity.setBackButtonHandling(null, null);
        }
    }

    private void setOnValidationStateChangedListeners()
    {
        // Only these three fields drive the next button; this flow has no password field.
        dataBinding.registerUserEmailInputLayout.setOnValidationStateChangedListener(this);
        dataBinding.registerUserFirstnameInputLayout.setOnValidationStateChangedListener(this);
        dataBinding.registerUserLastnameInputLayout.setOnValidationStateChangedListener(this);
    }

    private void setNavigateNextButtonEnabled(boolean enable)
    {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof RegisterUserActivity)
        {
            ((RegisterUserActivity) fragmentActivity).enableNextButton(enable);
        }
    }
}
