/* Stand-in for Smart Lock for Passwords (com.google.android.gms.auth.api.credentials of
 * play-services-auth), which needs the Play services app. A sign-in service: the store keeps what
 * the app saves in this process; a request with nothing saved fails as signed out, and there is no
 * hint picker. */
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    private HintRequest() {
    }

    public static final class Builder {
        public Builder setHintPickerConfig(CredentialPickerConfig config) {
            return this;
        }

        public Builder setEmailAddressIdentifierSupported(boolean supported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
