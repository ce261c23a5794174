/* Stand-in for Smart Lock for Passwords (com.google.android.gms.auth.api.credentials of
 * play-services-auth), which needs the Play services app. A sign-in service: the store keeps what
 * the app saves in this process; a request with nothing saved fails as signed out, and there is no
 * hint picker. */
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class CredentialsClient {
    static final CredentialsClient INSTANCE = new CredentialsClient();

    private final List<Credential> saved = new ArrayList<>();

    private CredentialsClient() {
    }

    public synchronized Task<Void> save(Credential credential) {
        delete(credential);
        saved.add(credential);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> delete(Credential credential) {
        for (int i = saved.size() - 1; i >= 0; i--) {
            if (saved.get(i).sameAccount(credential)) {
                saved.remove(i);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * The newest saved credential the request asks for: a password one when password login is
     * supported, else one of the account types.
     */
    public synchronized Task<CredentialRequestResponse> request(CredentialRequest request) {
        for (int i = saved.size() - 1; i >= 0; i--) {
            Credential credential = saved.get(i);
            boolean matches = credential.getAccountType() == null
                    ? request.passwordLoginSupported && credential.getPassword() != null
                    : request.accountTypes.contains(credential.getAccountType());
            if (matches) {
                return Tasks.forResult(new CredentialRequestResponse(credential));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /**
     * There is no hint picker without Play services.
     */
    public PendingIntent getHintPickerIntent(HintRequest request) {
        return null;
    }
}
