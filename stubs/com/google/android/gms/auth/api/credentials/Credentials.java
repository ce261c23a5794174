/* Stand-in for Smart Lock for Passwords (com.google.android.gms.auth.api.credentials of
 * play-services-auth), which needs the Play services app. A sign-in service: the store keeps what
 * the app saves in this process; a request with nothing saved fails as signed out, and there is no
 * hint picker. */
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {
    private Credentials() {
    }

    public static CredentialsClient getClient(Context context) {
        return CredentialsClient.INSTANCE;
    }

    public static CredentialsClient getClient(Context context, CredentialsOptions options) {
        return CredentialsClient.INSTANCE;
    }
}
