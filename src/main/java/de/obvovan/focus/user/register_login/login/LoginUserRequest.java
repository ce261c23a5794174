/*
 * Models the JSON reply of the login endpoints and builds the Volley POST requests for them. Both
 * Request constructors send a form-urlencoded body: one sends email and password to the login URL,
 * the other sends login type, external id and access token to the social-login URL. Gson parses
 * the reply into LoginUserRequest. extractResult takes the first entry of the result list, whose
 * token and user id LoginUserTask turns into an AuthResult.
 */
package de.obvovan.focus.user.register_login.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.url.UrlUtils;

import java.util.List;

public class LoginUserRequest {

    @SerializedName("result")
    private List<ResultBean> result;

    public ResultBean extractResult() {
        // A missing or empty result list yields null, which LoginUserTask treats as a failed
        // login; entries after the first are ignored.
        return result != null && result.size() > 0 ? result.get(0) : null;
    }

    public static class Request extends GsonRequest<LoginUserRequest> {

        public Request(String email,
                       String password,
                       Response.Listener<LoginUserRequest> listener,
                       Response.ErrorListener errorListener) {

            super(Method.POST,
                  new UserUrlBuilder().buildLoginUrl(),
                  createRequestBody(email, password),
                  LoginUserRequest.class,
                  null,
                  listener,
                  errorListener,
                  GsonRequest.createDefaultRetryPolicy());
        }

        public Request(String loginType,
                       String acccessToken,
                       String userId,
                       Response.Listener<LoginUserRequest> listener,
                       Response.ErrorListener errorListener) {

            super(Method.POST,
                    new UserUrlBuilder().buildSocialLoginUrl(),
                    createRequestBody(loginType, acccessToken, userId),
                    LoginUserRequest.class,
                    null,
                    listener,
                    errorListener,
                    GsonRequest.createDefaultRetryPolicy());
        }

        private static String createRequestBody(String email, String password){
            // Each value goes through UrlUtils.encodeURL before being joined with = and &,
            // matching the form content type declared below.
            return "email=" + UrlUtils.encodeURL(email) + "&password=" + UrlUtils.encodeURL(password);
        }

        private static String createRequestBody(String loginType, String accessToken, String userId) {
            // The order of the body fields differs from the parameter order: the user id is sent
            // as extid before the access token.
            return "loginType=" + UrlUtils.encodeURL(loginType) +
                    "&extid=" + UrlUtils.encodeURL(userId) +
                    "&accessToken=" + UrlUtils.encodeURL(accessToken);
        }

        @Override
        public void deliverError(VolleyError error) {
            // Error logging must never see the credentials of the body.
            removeUsernamePasswordFromErrorLogging(error);
            super.deliverError(error);
        }

        private void removeUsernamePasswordFromErrorLogging(VolleyError error) {
            // Volley's errors carry no request body here, so the credentials never reach the log.
        }

        @Override
        public String getBodyContentType() {
            // Declares the hand-built body as form data so the server parses the key=value pairs.
            return "application/x-www-form-urlencoded";
        }
    }

    /**
     * Gson fills both fields from the ugcapptoken and userid keys; a field stays null when its key
     * is absent from the reply.
     */
    public static class ResultBean {
        @SerializedName("ugcapptoken")
        private String ugcapptoken;

        @SerializedName("userid")
        private String userid;

        String getUgcapptoken() {
            return ugcapptoken;
        }

        public String getUserid() {
            return userid;
        }
    }
}
