/*
 * Builds the POST request that logs the user out, sending the user's auth token headers with no
 * body and the default retry policy. The response is mapped to an empty LogoutRequest, since
 * nothing in it is read.
 */
package de.obvovan.focus.user.register_login;

import androidx.annotation.NonNull;

import com.android.volley.Response;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

/**
 * Class for encapsulation of api logout request
 */
public class LogoutRequest {
    // Nothing interesting to parse in response

    public static class Request extends GsonRequest<LogoutRequest> {
        @Override
        public String getBodyContentType() {
            // This declares a form-encoded content type, although the body passed to the
            // superclass is null.
            return "application/x-www-form-urlencoded";
        }

        public Request(final @NonNull UserAuthHolder userAuthHolder,
                       final @NonNull Response.Listener<LogoutRequest> listener,
                       final @NonNull Response.ErrorListener errorListener) {
            super(Method.POST, new UserUrlBuilder().buildLogoutUrl(), null,
                    LogoutRequest.class, userAuthHolder.getAuthTokenHeaderMap(), listener, errorListener,
                    createDefaultRetryPolicy());
        }
    }
}
