/*
 * Gives the texts used by the register, login and logout code, plus one flag, each read from
 * remote config under one fixed key through the inherited getString or getBoolean. The class keeps
 * no state of its own, so a new instance can be made wherever a text is needed, as
 * ManageRegisterLoginFragment does for its toasts.
 */
package de.obvovan.focus.user.register_login;

import de.obvovan.focus.util.remote_config.BaseRemoteConfig;

public class RegisterLoginRemoteConfig extends BaseRemoteConfig {

    public String getRegisterHelpText() {
        return getString("register_help_text");
    }

    /**
     * The register_user_* getters supply the messages for the different ways a registration can
     * fail.
     */
    public String getRegisterUserErrorDuplicatedUser() {
        return getString("register_user_error_duplicated_user");
    }

    public String getRegisterUserErrorMissingUserData() {
        return getString("register_user_error_missing_user_data");
    }

    public String getRegisterUserErrorOffensiveUsername() {
        return getString("register_user_error_offensive_username");
    }

    public String getRegisterUserErrorUnknown() {
        return getString("register_user_error_unknown");
    }

    public String getRegisterUserNameIsNotAvailable() {
        return getString("register_user_name_is_not_available");
    }

    public String getRegisterUserFirstNameIsNotAvailable() {
        return getString("register_user_first_name_is_not_available");
    }

    public String getRegisterUserGenderIsNotAvailable() {
        return getString("register_user_gender_is_not_available");
    }

    /**
     * The login_user_* getters cover login errors and resending the verification email, including
     * its button, success and error texts.
     */
    public String getLoginUserErrorEmailNotVerified() {
        return getString("login_user_error_email_not_verified");
    }

    public String getLoginUserResendVerificationEmail() {
        return getString("login_user_resend_verification_email");
    }

    public String getLoginUserResendVerificationEmailError() {
        return getString("login_user_resend_verification_email_error");
    }

    public String getLoginUserResendVerificationEmailSuccess() {
        return getString("login_user_resend_verification_email_success");
    }

    public String getLoginUserResendVerificationEmailButton() {
        return getString("login_user_resend_verification_email_button");
    }

    public String getLoginUserErrorInvalidLogin() {
        return getString("login_user_error_invalid_login");
    }

    public String getLoginUserErrorBlockedUser() {
        return getString("login_user_error_blocked_user");
    }

    public String getLoginUserErrorUnknown() {
        return getString("login_user_error_unknown");
    }

    /**
     * ManageRegisterLoginFragment shows this text as a toast when the flow fails, and the next
     * getter's text when it succeeds.
     */
    public String getLoginFailed() {
        return getString("login_failed");
    }

    public String getLoginSuccess() {
        return getString("login_success");
    }
    
    /**
     * Message for an email address rejected on the email entry step.
     */
    public String getDetermineEmailInvalidEmailAddress() {
        return getString("determine_email_invalid_email_address");
    }

    public String getLoginInvalidPassword() {
        return getString("login_invalid_password");
    }

    public String getLoginNewPassword() {
        return getString("login_new_password");
    }
    
    public String getLoginFailedToResetPassword() {
        return getString("login_failed_to_reset_password");
    }

    /**
     * Message shown once the logout has finished.
     */
    public String getLogoutUserFinishedMessage() {
        return getString("logout_user_finished_message");
    }

    public String getRegisterIncompleteRegisterData() {
        return getString("register_incomplete_register_data");
    }

    public String getUserNotLoggedInForComments() {
        return getString("user_not_logged_in_for_comments");
    }

    /**
     * This is the only boolean entry, so it is read with getBoolean instead of getString.
     */
    public boolean getWelcomeScreenEnabled() {
        return getBoolean("welcome_screen_enabled");
    }
}
