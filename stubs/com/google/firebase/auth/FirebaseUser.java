/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served). A sign-in
 * service: nobody is signed in unless a test signs a user in. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * getIdToken ignores forceRefresh and always gives the token passed to the constructor, and delete
 * only signs this user out when they are current.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final String idToken;

    public FirebaseUser(String uid, String email, String displayName, String idToken) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    public Task<Void> delete() {
        if (FirebaseAuth.getInstance().getCurrentUser() == this) {
            FirebaseAuth.getInstance().signOut();
        }
        return Tasks.forResult(null);
    }
}
