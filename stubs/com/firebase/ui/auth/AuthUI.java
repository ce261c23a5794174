/* Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, whose Firebase Auth is not served).
 * Its sign-in screen signs nobody in: with the email provider offered it returns OK with an email
 * response and no Firebase user, so the app asks for the email itself; otherwise it is cancelled. */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /**
     * The app argument is ignored and the one shared instance comes back, whereas FirebaseUI keeps
     * a separate AuthUI for each FirebaseApp.
     */
    public static AuthUI getInstance(com.google.firebase.FirebaseApp app) {
        return INSTANCE;
    }

    /**
     * Only clears the current Firebase user and returns an already finished task, whereas
     * FirebaseUI's signOut also signs the user out of the identity providers.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().setCurrentUserForTest(null);
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static final class FacebookBuilder {
            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setTosUrl(String tosUrl) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public Intent build() {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.providerId);
            }
            return new Intent().setClassName("de.obvovan.focus", KickoffActivity.class.getName())
                    .putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, ids);
        }
    }
}
