package de.obvovan.focus.user.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

/**
 * Deletes the user identified by the auth holder through an authenticated Volley DELETE request.
 * The response is parsed with Gson into a single success flag.
 */
public class DeleteUserRequest {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public static class Request extends GsonRequest<DeleteUserRequest> {
        public Request(UserAuthHolder user, Response.Listener<DeleteUserRequest> listener, Response.ErrorListener errorListener) {
            // No request body; the user id goes into the URL and the auth token into the headers.
            // The plain DefaultRetryPolicy uses Volley's default timeout and retry count.
            super(Method.DELETE, new UserUrlBuilder().buildDeleteUserUrl(user.getUserId()), null, DeleteUserRequest.class, user.getAuthTokenHeaderMap(), listener, errorListener, new DefaultRetryPolicy());
        }
    }
}
