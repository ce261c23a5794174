package de.obvovan.focus.user.request;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.List;

/**
 * Gson model and Volley request for the user config endpoint. The response's result list is
 * unwrapped to its first entry, which carries the maximum profile image size in megabytes.
 */
public class ConfigRequest {
    @SerializedName("result")
    private List<UgcConfig> result;

    /**
     * Returns null when the list is missing or empty; entries after the first are ignored.
     */
    public UgcConfig extractResult() {
        return result != null && result.size() > 0 ? result.get(0) : null;
    }

    public static class UgcConfig {
        /**
         * A missing key leaves the int at 0.
         */
        @SerializedName("maxSizeProfileImg")
        private int maxSizeProfileImgInMbyte;

        public int getMaxSizeProfileImgInMbyte() {
            return maxSizeProfileImgInMbyte;
        }
    }

    public static class Request extends GsonRequest<ConfigRequest> {
        public Request(Response.Listener<ConfigRequest> listener, Response.ErrorListener errorListener) {
            super(new UserUrlBuilder().buildConfigUrl(), ConfigRequest.class, listener, errorListener);
        }
    }
}
