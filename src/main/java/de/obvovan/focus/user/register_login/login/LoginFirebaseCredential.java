/*
 * Holds the three values of a Firebase-based login: the Firebase user id, the Firebase auth token
 * and the provider type. LoginUserTask sends the id and token to the social-login endpoint and
 * passes the provider type on to login tracking.
 */
package de.obvovan.focus.user.register_login.login;

import de.obvovan.focus.user.register_login.credential.ProviderType;

public class LoginFirebaseCredential {

    private final String firebaseUid;
    private final String firebaseAuthToken;
    private ProviderType providerType;

    public LoginFirebaseCredential(String firebaseUserUid, String firebaseAuthToken, ProviderType providerType) {
        this.firebaseUid = firebaseUserUid;
        this.firebaseAuthToken = firebaseAuthToken;
        this.providerType = providerType;
    }

    public String getFirebaseUid() {
        return firebaseUid;
    }

    public String getFirebaseAuthToken() {
        return firebaseAuthToken;
    }

    public ProviderType getProviderType() {
        return providerType;
    }
}
