/* Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, whose Firebase Auth is not served).
 * Its sign-in screen signs nobody in: with the email provider offered it returns OK with an email
 * response and no Firebase user, so the app asks for the email itself; otherwise it is cancelled. */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class KickoffActivity extends Activity {
    static final String EXTRA_PROVIDERS = "extra_providers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        if (providers != null && providers.contains("password")) {
            setResult(RESULT_OK, new Intent().putExtra("extra_idp_response", new IdpResponse("password")));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
