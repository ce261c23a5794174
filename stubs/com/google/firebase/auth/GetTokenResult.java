/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served). A sign-in
 * service: nobody is signed in unless a test signs a user in. */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
