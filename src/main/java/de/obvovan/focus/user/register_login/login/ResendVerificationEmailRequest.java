/*
 * Builds the POST request that asks the server to resend the verification email to one address.
 * The email is URL-encoded into a form body. The reply is parsed into the empty
 * ResendVerificationEmailRequest class, so callers learn only whether the call succeeded.
 */
package de.obvovan.focus.user.register_login.login;

import com.android.volley.Response;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.url.UrlUtils;

public class ResendVerificationEmailRequest {

    public static class Request extends GsonRequest<ResendVerificationEmailRequest> {

        public Request(String email,
                       Response.Listener<ResendVerificationEmailRequest> listener,
                       Response.ErrorListener errorListener) {
            super(Method.POST,
                  new UserUrlBuilder().buildResendVerificationEmailUrl(),
                  createRequestBody(email),
                  ResendVerificationEmailRequest.class,
                  null,
                  listener,
                  errorListener,
                  GsonRequest.createDefaultRetryPolicy());
        }

        private static String createRequestBody(String email) {
            return "email=" + UrlUtils.encodeURL(email);
        }

        @Override
        public String getBodyContentType() {
            // Tells the server to read the email=... body built above as form data.
            return "application/x-www-form-urlencoded";
        }
    }
}
