/*
 * Login form for email and password, shown by LoginUserActivity with the email prefilled from the
 * intent. The login or next button checks the input layouts and runs LoginUserTask. On success the
 * fragment keeps the AuthResult and hands the credentials to StoreCredentialFragment, and
 * whichever store callback arrives then finishes the activity with that result. The AuthResult is
 * saved in the instance state, so it survives recreation while storing is pending. A separate
 * action asks the server to reset the password for the typed email.
 */
package de.obvovan.focus.user.register_login.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentLoginUserBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.fragment.ProgressDialogFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.user.register_login.credential.smartlock.StoreCredentialFragment;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.TextInputVerifier;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.net.VolleyUtils;
import de.obvovan.focus.view.NavigationBarView;

public class LoginUserFragment extends BaseScreenViewFragment implements StoreCredentialFragment.OnCredentialStoreListener, NavigationBarView.OnNavigateNextListener, TextInputVerifier.OnValidationStateChangedListener {

    private RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();
    private static final String AUTH_RESULT_KEY = "AUTH_RESULT_KEY";
    private FragmentLoginUserBinding binding;
    /**
     * Null until a login succeeds; finish() hands it to the activity, where null means a canceled
     * result.
     */
    private AuthResult authResult;

    @Override
    public void onCreate(Bundle savedInstaneState) {
        super.onCreate(savedInstaneState);
        // Restores the result saved in onSaveInstanceState, so a store callback that arrives after
        // recreation still finishes with the logged-in user.
        authResult = savedInstaneState != null ? savedInstaneState.getParcelable(AUTH_RESULT_KEY) : null;
    }

    @Override
    protected GsonRequest<?> createRequest() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The email comes from the hosting activity's intent, not from fragment arguments.
        String emailHandedOver = getActivity().getIntent().getStringExtra(LoginUserActivity.EXTRA_EMAIL);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_user, container, false);

        setupNavigationBar();
        setOnValidationStateChangedListener();

        // Without a filled email the activity is finished at once; the view is still inflated and
        // returned so onCreateView completes normally.
        if (StringUtils.isFilled(emailHandedOver)) {
            binding.setEmail(emailHandedOver);
            binding.setFragment(this);
        } else {
            getActivity().finish();
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(AUTH_RESULT_KEY, authResult);
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        getPageViewTrackingData()
                .setMiscData(getClass(), "login", "login/login_user")
                .setIVWData(IvwData.Content.PRODUCT_INFO)
                .build();
    }

    public void onClickResetPassword() {
        // Uses the email as it is currently typed, which may differ from the handed-over one, and
        // sends it without running the input check used for login.
        String enteredEmail = binding.emailEditText.getText().toString();
        new ResetPasswordRequest.Request(enteredEmail,
                response -> Toast.makeText(getContext(), remoteConfig.getLoginNewPassword(), Toast.LENGTH_LONG).show(),
                error -> {
                    Toast.makeText(getContext(), remoteConfig.getLoginFailedToResetPassword(), Toast.LENGTH_LONG).show();
                    VolleyUtils.logVolleyError(LoginUserFragment.class, error);
                })
                .start();
    }

    public void onClickLogin() {
        String password = binding.passwordEditText.getText().toString();
        String email = binding.emailEditText.getText().toString();

        // Validity is read from the error shown on each input layout; any error text on either
        // layout blocks the request and shows the invalid-password toast.
        if (isInputErrorFree()) {
            login(email, password);
        } else {
            Toast.makeText(getContext(), remoteConfig.getLoginInvalidPassword(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNavigateNext() {
        onClickLogin();
    }

    @Override
    public void onValidationStateChanged(boolean isInputErrorFree) {
        setNavigateNextButtonEnabled(isInputErrorFree);
    }

    private void login(String emailUsr, String passwordUsr) {
        // The dialog is dismissed in the complete listener, which runs on success and on failure
        // alike.
        ProgressDialogFragment.showProgressDialogFragment(getActivity(), "Einloggen...");

        LoginEmailCredential loginEmailCredential = new LoginEmailCredential(emailUsr, passwordUsr);
        // Failures need no handling here because LoginUserTask already shows the error toast, so
        // the form stays open for another attempt.
        new LoginUserTask(getActivity()).login(loginEmailCredential)
                .addOnSuccessListener(authResult -> {
                    // The result is stored before storing the credential starts, because both
                    // store callbacks end in finish(), which reads this field.
                    this.authResult = authResult;
                    StoreCredentialFragment.storeCredential(this, emailUsr, passwordUsr);
                })
                .addOnCompleteListener(task ->
                        ProgressDialogFragment.dismissProgressDialogFragment(getActivity()));
    }

    @Override
    public void onCredentialStoreSuccess() {
        // Both store outcomes end the screen the same way, since the login itself has already
        // succeeded by then.
        finish();
    }

    @Override
    public void onCredentialStoreError() {
        finish();
    }

    private boolean isInputErrorFree() {
        return binding.passwordInputLayout.getError() == null && binding.emailInputLayout.getError() == null;
    }

    private void setupNavigationBar() {
        FragmentActivity activity = getActivity();

        // Each call into the activity is guarded by an instanceof check, so when the fragment is
        // hosted elsewhere it leaves the navigation bar and result untouched.
        if (activity instanceof LoginUserActivity) {
            LoginUserActivity loginUserActivity = (LoginUserActivity) activity;
            loginUserActivity.setNextButtonHandling(this, getString(R.string.login_action_proceed));
            loginUserActivity.setBackButtonHandling(null, null);
        }
    }

    private void setOnValidationStateChangedListener() {
        // Only the password layout reports validation changes, so only its state switches the next
        // button on and off.
        binding.passwordInputLayout.setOnValidationStateChangedListener(this);
    }

    private void setNavigateNextButtonEnabled(boolean enabled) {
        FragmentActivity activity = getActivity();

        if (activity instanceof LoginUserActivity) {
            ((LoginUserActivity) activity).enableNextButton(enabled);
        }
    }

    private void finish() {
        FragmentActivity activity = getActivity();

        if (activity instanceof LoginUserActivity) {
            ((LoginUserActivity) activity).finishWithResult(authResult);
        }
    }
}
