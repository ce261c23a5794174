/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served). A sign-in
 * service: nobody is signed in unless a test signs a user in. */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * For tests: the user the sign-in service reports as signed in (null signs out).
     */
    public void setCurrentUserForTest(FirebaseUser user) {
        currentUser = user;
    }

    void signOut() {
        currentUser = null;
    }
}
