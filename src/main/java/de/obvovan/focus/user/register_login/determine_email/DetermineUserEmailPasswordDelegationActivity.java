/*
 * Finds the user's email address without a screen of its own: it first asks
 * FetchCredentialFragment for a stored email-type credential and, if that fails or yields no
 * well-formed address, starts DetermineUserEmailActivity for manual input. Both paths meet in
 * finishWithDeterminedEmailAddress, which returns the address, plus a password only for a fetched
 * credential, with RESULT_OK. Any other outcome finishes with the RESULT_CANCELED set in onCreate.
 */
package de.obvovan.focus.user.register_login.determine_email;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;

import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.user.register_login.credential.smartlock.FetchCredentialFragment;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.RequestCodeGenerator;
import de.obvovan.focus.util.StringUtils;

public class DetermineUserEmailPasswordDelegationActivity extends FragmentActivity implements FetchCredentialFragment.OnCredentialFetchListener
{
    public static String EXTRA_EMAIL_ADDRESS = IntentUtils.getIntentExtraString(DetermineUserEmailPasswordDelegationActivity.class, "EXTRA_EMAIL_ADDRESS");
    public static String EXTRA_EMAIL_PASSWORD = IntentUtils.getIntentExtraString(DetermineUserEmailPasswordDelegationActivity.class, "EXTRA_EMAIL_PASSWORD");

    /**
     * Taken from the shared generator so this request's result can be told apart in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_USER_INPUT_MAIL = RequestCodeGenerator.generateNextRequestCode();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setResult(RESULT_CANCELED);

        // Only the first creation starts the fetch, so a recreated activity does not begin a
        // second one.
        if (savedInstanceState == null)
            FetchCredentialFragment.fetchCredential(this, ProviderType.EMAIL);
    }

    @Override
    public void onCredentialFetchSuccess(Credential credential)
    {
        handleCredentialFetchResult(credential);
    }

    @Override
    public void onCredentialFetchError()
    {
        startUserInputMailActivity();
    }

    private void handleCredentialFetchResult(Credential credential)
    {
        EmailPassword emailPassword = extractEmailPassword(credential);

        // A credential id that is not an address, such as a plain user name, fails the pattern and
        // falls back to manual input.
        if (emailPassword.isEmailValid())
            finishWithDeterminedEmailAddress(emailPassword);
        else
            startUserInputMailActivity();
    }

    private EmailPassword extractEmailPassword(Credential credential)
    {
        EmailPassword emailPassword = new EmailPassword();
        emailPassword.email = credential.getId();
        emailPassword.password = credential.getPassword();
        return emailPassword;
    }

    private void startUserInputMailActivity()
    {
        Intent intent = new Intent(this, DetermineUserEmailActivity.class);
        startActivityForResult(intent, REQUEST_CODE_USER_INPUT_MAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_USER_INPUT_MAIL)
        {
            // A cancel or a missing result intent from the input screen ends this activity with
            // the cancel result.
            if (resultCode == RESULT_OK && data != null)
                handleDeterminedMailResult(data);
            else
                finish();
        }
    }

    private void handleDeterminedMailResult(Intent data)
    {
        EmailPassword emailPassword = extractEmail(data);
        // The typed address goes through the same pattern check as a fetched one before it is
        // returned.
        if (emailPassword.isEmailValid())
            finishWithDeterminedEmailAddress(emailPassword);
        else
            finish();
    }

    private EmailPassword extractEmail(Intent data)
    {
        EmailPassword emailPassword = new EmailPassword();
        // Only the email is read here, so the password stays null for manual input.
        if (data != null)
            emailPassword.email = data.getStringExtra(DetermineUserEmailActivity.EXTRA_EMAIL_ADDRESS);
        return emailPassword;
    }

    public void finishWithDeterminedEmailAddress(EmailPassword emailPassword)
    {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EMAIL_ADDRESS, emailPassword.email);
        // For manual input this extra carries null, since no password was collected.
        intent.putExtra(EXTRA_EMAIL_PASSWORD, emailPassword.password);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static class EmailPassword
    {
        private String email;
        private String password;

        private boolean isEmailValid()
        {
            // Null or unfilled values are rejected before the matcher runs, so the pattern never
            // sees null.
            if (!StringUtils.isFilled(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
                return false;
            return true;
        }
    }
}
