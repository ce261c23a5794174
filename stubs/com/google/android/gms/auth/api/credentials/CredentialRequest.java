/* Stand-in for Smart Lock for Passwords (com.google.android.gms.auth.api.credentials of
 * play-services-auth), which needs the Play services app. A sign-in service: the store keeps what
 * the app saves in this process; a request with nothing saved fails as signed out, and there is no
 * hint picker. */
package com.google.android.gms.auth.api.credentials;

import java.util.Arrays;
import java.util.List;

public final class CredentialRequest {
    final boolean passwordLoginSupported;
    final List<String> accountTypes;

    private CredentialRequest(boolean passwordLoginSupported, List<String> accountTypes) {
        this.passwordLoginSupported = passwordLoginSupported;
        this.accountTypes = accountTypes;
    }

    public static final class Builder {
        private boolean passwordLoginSupported;
        private String[] accountTypes = new String[0];

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public Builder setAccountTypes(String... accountTypes) {
            this.accountTypes = accountTypes;
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest(passwordLoginSupported, Arrays.asList(accountTypes));
        }
    }
}
