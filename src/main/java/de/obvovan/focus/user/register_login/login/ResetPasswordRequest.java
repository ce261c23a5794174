/*
 * Request that asks the server to reset the password for one email address. UserUrlBuilder puts
 * the email into the URL, and getMethod makes the request a POST.
 */
package de.obvovan.focus.user.register_login.login;

import com.android.volley.Response;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

class ResetPasswordRequest {

    public static class Request extends GsonRequest<ResetPasswordRequest> {

        public Request(String email, Response.Listener<ResetPasswordRequest> listener, Response.ErrorListener errorListener) {

            super(new UserUrlBuilder().buildResetPasswordUrl(email),
                    ResetPasswordRequest.class,
                    listener,
                    errorListener);

        }

        @Override
        public int getMethod() {
            // Returned regardless of the method the shorter GsonRequest constructor would choose.
            return Method.POST;
        }
    }
}
