/*
 * Reports sign-up and login outcomes through AnalyticsTracker. Each ProviderType overload turns
 * the provider into a text label and hands it to the matching String overload, which builds and
 * logs the event. The two failure paths also pass the exception to CrashlyticsTracker.
 */
package de.obvovan.focus.tracking;

import de.obvovan.focus.tracking.firebase.LoginFAEvent;
import de.obvovan.focus.tracking.firebase.LoginFailedFAEvent;
import de.obvovan.focus.tracking.firebase.SignUpFAEvent;
import de.obvovan.focus.tracking.firebase.SignUpFailedFAEvent;
import de.obvovan.focus.user.register_login.credential.ProviderType;

public class SignUpAndLoginTracker {

    public static void trackSignUp(ProviderType providerType) {
        String signUpMethod = determineSignUpMethod(providerType);
        trackSignUp(signUpMethod);
    }

    public static void trackSignUp(String signUpMethod) {
        AnalyticsTracker.logFaEvent(new SignUpFAEvent(signUpMethod));
    }

    public static void trackSignUpFailed(ProviderType providerType, Exception exception) {
        String signUpMethod = determineSignUpMethod(providerType);
        trackSignUpFailed(signUpMethod, exception);
    }

    /**
     * The exception's message goes into the event as is, so an exception without a message logs a
     * null reason; a null exception throws before anything is logged.
     */
    public static void trackSignUpFailed(String signUpMethod, Exception exception) {
        AnalyticsTracker.logFaEvent(new SignUpFailedFAEvent(signUpMethod, exception.getMessage()));
        CrashlyticsTracker.logException(exception);
    }

    public static void trackLogin(ProviderType providerType) {
        // Login overloads reuse the sign-up mapping, so a provider gets the same label in both
        // event kinds.
        String signUpMethod = determineSignUpMethod(providerType);
        trackLogin(signUpMethod);
    }

    public static void trackLogin(String loginMethod) {
        AnalyticsTracker.logFaEvent(new LoginFAEvent(loginMethod));
    }

    public static void trackLoginFailed(ProviderType providerType, Exception exception) {
        String signUpMethod = determineSignUpMethod(providerType);
        trackLoginFailed(signUpMethod, exception);
    }

    public static void trackLoginFailed(String loginMethod, Exception exception) {
        AnalyticsTracker.logFaEvent(new LoginFailedFAEvent(loginMethod, exception.getMessage()));
        CrashlyticsTracker.logException(exception);
    }

    /**
     * GOOGLE maps to "Google" and FACEBOOK to "Facebook"; every other provider maps to "N/A". A
     * null providerType throws NullPointerException at the switch.
     */
    private static String determineSignUpMethod(ProviderType providerType) {
        String signUpMethod;
        switch(providerType) {
            case GOOGLE: signUpMethod = "Google"; break;
            case FACEBOOK: signUpMethod = "Facebook"; break;
            default: signUpMethod = "N/A"; break;
        }
        return signUpMethod;
    }
}
