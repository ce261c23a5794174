/*
 * Starts a profile image upload. The nested Request POSTs a fixed multipart body that names the
 * file to the user's upload-init URL, and Gson maps the reply's result list into this class.
 * Callers take the first result through extractResult; PostProfileImageRequest.insertImageData
 * then uses that ResultBean's id to address the actual upload.
 */
package de.obvovan.focus.user.profile_management;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.List;
import java.util.Map;

public class InitUploadProfileImageRequest {
    @SerializedName("result")
    private List<ResultBean> result;

    /**
     * Returns the first entry, or null when the list is missing or empty, so callers must check
     * for null.
     */
    public ResultBean extractResult() {
        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }

    public static class Request extends GsonRequest<InitUploadProfileImageRequest> {
        private final int filesizeInBytes;

        public Request(int filesizeInBytes, UserAuthHolder authHolder, Response.Listener<InitUploadProfileImageRequest> successListener, Response.ErrorListener errorListener) {
            // Each delimiter line in the body is "--" followed by the boundary declared in
            // getBodyContentType, so it has two more leading dashes than that boundary. Changing
            // one string requires changing the other.
            super(Method.POST, buildUrl(authHolder), "-----011000010111000001101001\r\n" +
                    "Content-Disposition: form-data; name=\"filename\"\r\n" +
                    "\r\n" +
                    "Profil.jpg\r\n" +
                    "-----011000010111000001101001--",InitUploadProfileImageRequest.class,  authHolder.getAuthTokenHeaderMap(),  successListener,
                    errorListener, createDefaultRetryPolicy());
            setShouldCache(false);
            this.filesizeInBytes = filesizeInBytes;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = super.getHeaders();
            // Sends the file size the caller passed in, not the length of this request's own body.
            headers.put("X-Content-Length", String.valueOf(filesizeInBytes));
            return headers;
        }

        private static String buildUrl(UserAuthHolder auth) {
            UserUrlBuilder userUrlBuilder = new UserUrlBuilder();
            return userUrlBuilder.buildProfileImageUploadInitUrl(auth.getUserId());
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=---011000010111000001101001";
        }
    }

    public static class ResultBean {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
