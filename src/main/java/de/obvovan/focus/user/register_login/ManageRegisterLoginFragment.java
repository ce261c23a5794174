/*
 * Runs the whole sign-in flow as a non-cancelable progress dialog in a parent fragment's child
 * fragment manager. On first creation it signs out and opens the Firebase UI sign-in. Activity
 * results come back through onActivityResult, keyed by three request codes, and are turned into a
 * RawCredential. On the way, an activity may ask for the email and a confirmation dialog may ask
 * the user to confirm registration. An AuthStrategyBuilder then gives a strategy that is applied
 * silently or through an auth activity, and the resulting AuthResult updates the shared
 * UserAccessProvider. The flow ends in callbackOnSuccess or callbackOnFailure, which show a toast,
 * notify the parent and dismiss the dialog.
 */
package de.obvovan.focus.user.register_login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnFailureListener;

import de.obvovan.focus.R;
import de.obvovan.focus.util.tagmanager.InfoScreenConfig;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.user.register_login.credential.RawCredential;
import de.obvovan.focus.user.register_login.credential.RawCredentialFetcher;
import de.obvovan.focus.user.register_login.credential.smartlock.CredentialTaskHelper;
import de.obvovan.focus.user.register_login.determine_email.DetermineUserEmailPasswordDelegationActivity;
import de.obvovan.focus.user.register_login.login.LoginUserActivity;
import de.obvovan.focus.user.register_login.register.RegisterUserActivity;
import de.obvovan.focus.user.register_login.register.status.RegisterConfirmationDialogFragment;
import de.obvovan.focus.user.register_login.strategy.AuthResult;
import de.obvovan.focus.user.register_login.strategy.AuthStrategy;
import de.obvovan.focus.user.register_login.strategy.AuthStrategyBuilder;
import de.obvovan.focus.util.RequestCodeGenerator;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * This dialog fragment is responsible for handling the whole register/login process. This
 * process is started by calling {@link #registerOrLogin(Fragment, ProviderType...)}.
 * <p>
 * Notably this fragment opens sequentially various different other authentication dialogs that
 * might be needed in order for the logins to work.
 */
public class ManageRegisterLoginFragment extends DialogFragment
        implements RegisterConfirmationDialogFragment.OnConfirmRegistraionListener {

    /**
     * The parent fragment gets these calls only while it is added and only if it implements this
     * interface.
     */
    public interface OnRegisterLoginListener {
        void onRegisterLoginSuccess();

        void onRegisterLoginFailure();
    }

    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(ManageRegisterLoginFragment.class);
    /**
     * Each code comes from RequestCodeGenerator, so onActivityResult can tell apart the three
     * activities this fragment starts. Being static, they are assigned once per class load.
     */
    private static final int REQUEST_CODE_FIREBASE_SIGN_IN = RequestCodeGenerator.generateNextRequestCode();
    private static final int REQUEST_CODE_DETERMINE_USER_MAIL = RequestCodeGenerator.generateNextRequestCode();
    private static final int REQUEST_CODE_AUTH = RequestCodeGenerator.generateNextRequestCode();
    /**
     * Set in onAttach and used for sign-out, for silently applying a strategy and for the
     * application context.
     */
    private FragmentActivity activity;
    /**
     * Email from the latest raw credential. It stays null until a credential arrives, and then
     * deleteSmartlockCredential does nothing.
     */
    private String email;

    private RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The cast needs the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog does not dismiss it; the back key is handled in
        // onCreateDialog and counts as failure.
        setCancelable(false);
        // When the fragment is recreated from saved state, the flow is not started again, so a
        // sign-in already in progress is not launched a second time.
        if (savedInstanceState == null) {
            registerOrLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility hint follows the resume and pause state.
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Lade...");
        progressDialog.setIndeterminate(true);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Reacting only to ACTION_UP handles one back press once rather than on both down and
            // up. Returning true consumes the event, so the dialog's default back handling does
            // not run.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                callbackOnFailure();
                return true;
            }
            return false;
        });
        return progressDialog;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Any result code other than RESULT_OK, such as a cancel, ends the flow as failure for
        // every request code. An OK result with an unknown request code is ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_FIREBASE_SIGN_IN == requestCode) {
                handleFirebaseResult(data);
            } else if (REQUEST_CODE_DETERMINE_USER_MAIL == requestCode) {
                handleDetermineUserEmailPasswordResult(data);
            } else if (REQUEST_CODE_AUTH == requestCode) {
                handleAuthResult(data);
            }
        } else {
            callbackOnFailure();
        }
    }

    @Override
    public void onRegistrationConfirmed(@NonNull final RawCredential rawCredential) {
        createAuthStrategy(rawCredential);
    }

    @Override
    public void onRegistrationCancelled() {
        callbackOnFailure();
    }

    /**
     * Signs out and starts the Firebase sign-in flow with the providers passed in the arguments.
     */
    private void registerOrLogin() {
        // Signing out first means the sign-in screen starts without a current Firebase user.
        AuthUI.getInstance().signOut(activity);

        final Bundle arguments = getArguments();
        // Without arguments no sign-in is started; the static registerOrLogin always sets them.
        if (arguments != null) {
            final List<String> arrayList = arguments.getStringArrayList("providers");
            final List<ProviderType> providers = ProviderType
                    .deserialize(arrayList == null ? Collections.emptyList() : arrayList);
            final Intent signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder() //
                    .setTheme(R.style.AppTheme_Dark_FirebaseAuthUI) //
                    .setLogo(R.drawable.ic_icon_firebase_state) //
                    .setAvailableProviders(ProviderType.convertToAuthUiIdpConfigs(providers)) //
                    .setTosUrl(new InfoScreenConfig().getTermsOfUseUrl()) //
                    .setIsSmartLockEnabled(providers.size() > 1) // Don't use smart lock if there is only one provider
                    .build();
            // The result comes back to onActivityResult under REQUEST_CODE_FIREBASE_SIGN_IN and
            // goes on to handleFirebaseResult.
            startActivityForResult(signInIntent, REQUEST_CODE_FIREBASE_SIGN_IN);
        }
    }

    private void handleFirebaseResult(@Nullable final Intent data) {
        new RawCredentialFetcher() //
                .fetchRawCredential(data) //
                .addOnSuccessListener(this::handleRawCredential) //
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull final Exception e) {
                        // Inside the anonymous listener, this refers to the listener, not the
                        // fragment.
                        Log.e(Utils.getLogTag(this, "handleFirebaseResult"), "Error while extracting raw credentials!", e);
                        callbackOnFailure();
                    }
                });
    }

    private void handleRawCredential(@Nullable final RawCredential rawCredential) {
        // The callback can arrive after the fragment was detached; callbackOnFailure then does
        // nothing, because it also checks isAdded.
        if (!isAdded()) {
            callbackOnFailure();
            return;
        }

        // Set email global in order to delete smart lock credential if login fails
        email = rawCredential.getEmail();

        // The checks run in order: a missing email leads to the email activity, a null register
        // status is a failure, and otherwise the credential is either confirmed first or used
        // directly. For example, a credential with an email whose status needs confirmation opens
        // RegisterConfirmationDialogFragment.
        if (StringUtils.isNullOrEmpty(rawCredential.getEmail())) {
            final Intent i = new Intent(getContext(), DetermineUserEmailPasswordDelegationActivity.class);
            startActivityForResult(i, REQUEST_CODE_DETERMINE_USER_MAIL);
        } else if (rawCredential.getRegisterStatus() == null) {
            Log.e(Utils.getLogTag(this, "handleRawCredential"), "Register status could not be fetched");
            callbackOnFailure();
        } else {
            if (RegisterConfirmationDialogFragment.needsUserConfirmation(rawCredential.getRegisterStatus())) {
                // The dialog reports back through onRegistrationConfirmed, which builds the
                // strategy, or through onRegistrationCancelled, which fails.
                RegisterConfirmationDialogFragment.confirmRegistration(this, rawCredential);
            } else {
                createAuthStrategy(rawCredential);
            }
        }
    }

    private void createAuthStrategy(@NonNull final RawCredential rawCredential) {
        // If the fragment is not added, nothing happens and neither callback is made.
        if (isAdded()) {
            // The builder gets the application context, not the activity itself.
            new AuthStrategyBuilder(activity.getApplicationContext()) //
                    .createStrategy(rawCredential) //
                    .addOnSuccessListener(this::executeAuthStrategy) //
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull final Exception e) {
                            Log.e(Utils.getLogTag(this, "confirmRegistration"), "Unable to create auth strategy", e);
                            callbackOnFailure();
                        }
                    });
        }
    }

    private void executeAuthStrategy(@Nullable final AuthStrategy authStrategy) {
        if (!isAdded()) {
            callbackOnFailure();
            return;
        }

        // The silent path updates the auth holder directly. Otherwise an activity is started whose
        // result returns under REQUEST_CODE_AUTH into handleAuthResult.
        if (authStrategy.canBeAppliedSilently()) {
            authStrategy.applySilently(activity) //
                    .addOnSuccessListener(this::updateAuthHolder) //
                    .addOnFailureListener(e -> callbackOnFailure());
        } else {
            authStrategy.startAuthActivity(this, REQUEST_CODE_AUTH);
        }
    }

    private void handleDetermineUserEmailPasswordResult(@Nullable final Intent data) {
        final String emailAddress = data.getStringExtra(DetermineUserEmailPasswordDelegationActivity.EXTRA_EMAIL_ADDRESS);
        // The password extra may be absent; only the address is checked.
        final String emailPassword = data.getStringExtra(DetermineUserEmailPasswordDelegationActivity.EXTRA_EMAIL_PASSWORD);

        // A filled address starts a new fetch whose result loops back into handleRawCredential,
        // which then finds an email and moves on past the first branch.
        if (StringUtils.isFilled(emailAddress)) {
            new RawCredentialFetcher() //
                    .fetchRawCredential(emailAddress, emailPassword) //
                    .addOnSuccessListener(this::handleRawCredential) //
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull final Exception e) {
                            Log.e(Utils.getLogTag(this, "handleDetermineUserEmailPasswordResult"), "Could not determine user email", e);
                            callbackOnFailure();
                        }
                    });
        } else {
            callbackOnFailure();
        }
    }

    private void handleAuthResult(@Nullable final Intent data) {
        @Nullable
        AuthResult authResult = data.getParcelableExtra(LoginUserActivity.EXTRA_AUTH_RESULT);
        if (authResult == null) {
            authResult = data.getParcelableExtra(RegisterUserActivity.EXTRA_AUTH_RESULT);
        }

        updateAuthHolder(authResult);
    }

    private void updateAuthHolder(@Nullable final AuthResult authResult) {
        if (authResult != null) {
            // The token and user id are stored in the shared UserAccessProvider before the parent
            // is told of success.
            UserAccessProvider.getInstance().updateAuth(authResult.getAuthToken(), authResult.getUserId());
            callbackOnSuccess();
        } else {
            callbackOnFailure();
        }
    }

    private void callbackOnFailure() {
        if (isAdded()) {
            // The toast text comes from remote config.
            Toast.makeText(getContext(), remoteConfig.getLoginFailed(), Toast.LENGTH_LONG).show();

            final Fragment parentFragment = getParentFragment();
            // The isAdded check keeps a detached parent from being called back; the instanceof
            // check lets a parent that does not implement the listener host the dialog without a
            // cast error.
            if (parentFragment != null && parentFragment.isAdded() && parentFragment instanceof OnRegisterLoginListener) {
                ((OnRegisterLoginListener) parentFragment).onRegisterLoginFailure();
            }

            // Removes the saved Smart Lock credential for the remembered email under the email,
            // Facebook and Google provider types.
            deleteSmartlockCredential();

            // dismissAllowingStateLoss is used because these callbacks can run after the state has
            // been saved, when a plain dismiss would throw IllegalStateException.
            dismissAllowingStateLoss();
        }
    }

    private void callbackOnSuccess() {
        if (isAdded()) {
            Toast.makeText(getContext(), remoteConfig.getLoginSuccess(), Toast.LENGTH_LONG).show();
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.isAdded() && parentFragment instanceof OnRegisterLoginListener) {
                ((OnRegisterLoginListener) parentFragment).onRegisterLoginSuccess();
            }
            dismissAllowingStateLoss();
        }
    }

    private void deleteSmartlockCredential() {
        // The email is null when the flow failed before any raw credential was read.
        if (email != null) {
            new CredentialTaskHelper().deleteCredentialByEmail(email, ProviderType.EMAIL, ProviderType.FACEBOOK, ProviderType.GOOGLE);
        }
    }

    /**
     * Starts the register/login process as a child of the given fragment.
     *
     * @param fragment used to get the child fragment manager
     */
    public static <T extends Fragment & ManageRegisterLoginFragment.OnRegisterLoginListener> void registerOrLogin(@NonNull final T fragment, ProviderType... providers) {
        // The generic bound makes the caller implement OnRegisterLoginListener, so the callbacks
        // reach it as the parent fragment. The providers are stored under "providers" and read
        // back by the private registerOrLogin.
        final Bundle arguments = new Bundle();
        arguments.putStringArrayList("providers", ProviderType.serialize(providers));

        final ManageRegisterLoginFragment fragmentToShow = new ManageRegisterLoginFragment();
        fragmentToShow.setArguments(arguments);

        // Showing the dialog in the child fragment manager makes getParentFragment return the
        // given fragment.
        fragmentToShow.show(fragment.getChildFragmentManager(), FRAGMENT_TAG);
    }
}
