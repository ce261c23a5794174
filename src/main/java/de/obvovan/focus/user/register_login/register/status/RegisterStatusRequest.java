package de.obvovan.focus.user.register_login.register.status;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.List;

/**
 * Response model for reading the registration status of a given user. The status says
 * if the user was already registered with a native or social provider.
 */
public class RegisterStatusRequest {

    /**
     * The backend wraps the status in a list. Only the first element is used.
     */
    @SerializedName("result")
    private List<ResultBean> result;

    /**
     * Extracts the result bean from the response.
     *
     * @return the result bean or null if there is no valid bean inside the response
     */
    public ResultBean extractResult() {
        // Both a missing list and an empty list give null, and callers must handle that.
        if(result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Http request for the registration status from the backend.
     */
    public static class Request extends GsonRequest<RegisterStatusRequest> {

        public Request(String userId, Response.Listener<RegisterStatusRequest> listener, Response.ErrorListener errorListener) {
            // The status endpoint URL is built from the user id.
            super(new UserUrlBuilder().buildRegisterStatusUrl(userId), RegisterStatusRequest.class, listener, errorListener);
        }
    }

    /**
     * Result bean holding the registration status.
     */
    public static class ResultBean {

        /**
         * A missing JSON key leaves the primitive at false, so an absent flag reads as "not
         * registered".
         */
        @SerializedName("native")
        private boolean registeredNative;

        @SerializedName("social")
        private boolean registeredSocial;

        public boolean isRegisteredSocial() {
            return registeredSocial;
        }

        public boolean isRegisteredNative() {
            return registeredNative;
        }
    }
}
