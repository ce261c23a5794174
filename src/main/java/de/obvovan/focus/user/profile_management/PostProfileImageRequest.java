/*
 * Uploads the profile image bytes as a multipart PUT and maps the reply's success flag, message
 * and result list. The Request is built first with no usable URL or body. insertImageData must
 * then be called with the image and the ResultBean from InitUploadProfileImageRequest; it sets the
 * id used by getUrl, the size header and the body. The body holds a filename part, the init result
 * as JSON metadata, and the JPEG file part, all separated by one boundary shared across the
 * process.
 */
package de.obvovan.focus.user.profile_management;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class PostProfileImageRequest {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the first entry, or null when the list is missing or empty.
     */
    public ResultBean extractResult() {
        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }

    public static class ResultBean {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class Request extends GsonRequest<PostProfileImageRequest> {
        // the current time makes the boundary unique during app runtime
        private static final String BOUNDARY = "----Boundary" + System.currentTimeMillis();
        private static final String CONTENT_TYPE = "multipart/form-data; boundary=" + BOUNDARY;
        /**
         * Ends right after the metadata part's headers and blank line, so insertImageData writes
         * the JSON directly after it.
         */
        private static final String REQUEST_BODY_START = "--" + BOUNDARY + "\r\n" +
                "Content-Disposition: form-data; name=\"filename\"\r\n" +
                "\r\n" +
                "Profil.jpg\r\n" +
                "--" + BOUNDARY + "\r\n" +
                "Content-Disposition: form-data; name=\"metadata\"\r\n" +
                "\r\n";
        private static final String REQUEST_BODY_DATA_HEADER = "--" + BOUNDARY + "\r\n" +
                "Content-Disposition: form-data; name=\"file\"; filename=\"Profil.jpg\"\r\n" +
                "Content-Type: image/jpeg\r\n" +
                "\r\n";

        private static final String REQUEST_BODY_END = "--" + BOUNDARY + "--\r\n" +
                "\r\n";

        /**
         * Stays 0 until insertImageData runs, and getHeaders omits the size header while it is 0.
         */
        private int fileSizeInBytes;
        /**
         * Null until insertImageData succeeds, and getBody returns it as is.
         */
        private byte[] requestBody = null;
        private final String userId;

        private String id;

        public Request(UserAuthHolder auth, Response.Listener<PostProfileImageRequest> successListener, Response.ErrorListener errorListener) {
            // Because getUrl and getBody are overridden, the URL comes from userId and the id set
            // by insertImageData, and the body comes from requestBody, not from these arguments.
            super(Method.PUT, "", null, PostProfileImageRequest.class, createHeaderMap(auth), successListener,
                    errorListener, createDefaultRetryPolicy());
            setShouldCache(false);
            this.userId = auth.getUserId();
        }

        @Override
        public String getUrl() {
            UserUrlBuilder userUrlBuilder = new UserUrlBuilder();
            // Before insertImageData runs, id is null and is passed on as null.
            return userUrlBuilder.buildProfileImageUploadUrl(userId, id);
        }

        @Override
        public byte[] getBody() {
            return requestBody;
        }

        @Override
        public String getBodyContentType() {
            return CONTENT_TYPE;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = super.getHeaders();
            if (fileSizeInBytes != 0) {
                headers.put("X-Content-Length", String.valueOf(fileSizeInBytes));
            }
            return headers;
        }

        /**
         * Worked case for a 2000-byte image: the size header becomes "2000". The body is START,
         * the init result as JSON, CRLF, DATA_HEADER, the 2000 image bytes, CRLF, then END.
         * serializeNulls writes a null id as an explicit null instead of leaving it out.
         */
        public void insertImageData(byte[] imageData, InitUploadProfileImageRequest.ResultBean initResult) {
            id = initResult.getId();
            // If writing fails, the exception is reported and logged. requestBody keeps its
            // previous value, which is null on the first call, while fileSizeInBytes is already
            // updated.
            try {
                fileSizeInBytes = imageData.length;
                ByteArrayOutputStream lineBuilder = new ByteArrayOutputStream();
                lineBuilder.write(REQUEST_BODY_START.getBytes("utf-8"));
                lineBuilder.write(new GsonBuilder().serializeNulls().create().toJson(initResult).getBytes("utf-8"));
                lineBuilder.write("\r\n".getBytes("utf-8"));
                lineBuilder.write(REQUEST_BODY_DATA_HEADER.getBytes("utf-8"));
                lineBuilder.write(imageData);
                lineBuilder.write("\r\n".getBytes("utf-8"));
                lineBuilder.write(REQUEST_BODY_END.getBytes("utf-8"));
                requestBody = lineBuilder.toByteArray();
            } catch (Exception e) {
                CrashlyticsTracker.logException(new CreateProfileImageBodyException(e));
                Log.e(Utils.getLogTag(this, "insertImageData"), "Failed to add image data to request", e);
            }
        }

        private static Map<String, String> createHeaderMap(UserAuthHolder auth) {
            // Adds fixed Accept, encoding, language and no-cache headers to the auth token
            // headers.
            Map<String, String> headers = auth.getAuthTokenHeaderMap();
            headers.put("Accept", "*/*");
            headers.put("Accept-Encoding", "gzip, deflate, br");
            headers.put("Accept-Language", "de-DE,de;q=0.8,en-US;q=0.6,en;q=0.4,en-GB;q=0.2");
            headers.put("Cache-Control", "no-cache");
            return headers;
        }

    }

    /**
     * Wraps the cause so the crash report carries a fixed, searchable message.
     */
    private static class CreateProfileImageBodyException extends Exception {
        CreateProfileImageBodyException(Throwable e) {
            super("Unable to create profile image request body", e);
        }
    }
}
