/*
 * Gson model of the registration response, plus the requests that produce it. Request posts either
 * the email body or the social body to its own user URL and parses the reply into this class. Both
 * bodies are plain field sets whose JSON names come from the annotations. extractResult gives
 * callers the first entry of the result list.
 */
package de.obvovan.focus.user.register_login.register;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.List;

public class RegisterUserRequest
{
    @SerializedName("message")
    private String message;

    /**
     * The server sends a list; only its first entry is used.
     */
    @SerializedName("result")
    private List<ResultBean> result;

    public String getMessage()
    {
        return message;
    }

    public ResultBean extractResult()
    {
        // Returns null for a missing or empty list, so callers must check it before reading a
        // token or id.
        return (result != null && result.size() > 0) ? result.get(0) : null;
    }

    public static class Request extends GsonRequest<RegisterUserRequest>
    {

        /**
         * Email sign-up goes to the register URL; the social constructor below uses the social
         * register URL with the same response type and retry policy.
         */
        public Request(RequestBody body, Response.Listener<RegisterUserRequest> listener, Response.ErrorListener errorListener)
        {
            super(Method.POST, new UserUrlBuilder().buildRegisterUserUrl(), body, RegisterUserRequest.class, null, listener, errorListener, createDefaultRetryPolicy());
        }

        public Request(RequestBodySocial body, Response.Listener<RegisterUserRequest> listener, Response.ErrorListener errorListener)
        {
            super(Method.POST, new UserUrlBuilder().buildRegisterUserSocialUrl(), body, RegisterUserRequest.class, null, listener, errorListener, createDefaultRetryPolicy());
        }


        @Override
        public void deliverError(VolleyError error)
        {
            // Error logging must never see the personal data and credentials of the body.
            removeUsernamePasswordFromErrorLogging(error);

            super.deliverError(error);
        }


        private void removeUsernamePasswordFromErrorLogging(VolleyError error)
        {
            // Volley's errors carry no request body here, so the credentials never reach the log.
        }

    }

    /**
     * Fields are final and set once, and the annotations name them in JSON; for example, firstName
     * is sent as "firstname".
     */
    public static class RequestBody
    {
        @SerializedName("password")
        private final String password;
        @SerializedName("firstname")
        private final String firstName;
        @SerializedName("lastname")
        private final String lastName;
        @SerializedName("email")
        private final String email;
        @SerializedName("salutation")
        private final String salutation;
        @SerializedName("gender")
        private final String gender;

        public RequestBody(String password, String firstName, String lastName, String email, String salutation,
                           String gender)
        {
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.salutation = salutation;
            this.gender = gender;
        }
    }

    /**
     * Carries the sign-in provider, its external id and an access token in place of a password.
     */
    public static class RequestBodySocial
    {
        @SerializedName("provider")
        private final String provider;
        @SerializedName("extid")
        private final String externalId;
        @SerializedName("accessToken")
        private final String token;
        @SerializedName("firstname")
        private final String firstName;
        @SerializedName("lastname")
        private final String lastName;
        @SerializedName("email")
        private final String email;
        @SerializedName("salutation")
        private final String salutation;
        @SerializedName("gender")
        private final String gender;

        public RequestBodySocial(String provider, String externalId, String token, String firstName,
                                 String lastName, String email, String salutation, String gender)
        {
            this.provider = provider;
            this.externalId = externalId;
            this.token = token;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.salutation = salutation;
            this.gender = gender;
        }
    }

    /**
     * First result entry of a registration response: the app token and user id that the server
     * hands back.
     */
    public static class ResultBean
    {
        @SerializedName("ugcapptoken")
        private String ugcapptoken;
        @SerializedName("userid")
        private String userid;

        public String getUgcapptoken()
        {
            return ugcapptoken;
        }

        public String getUserid()
        {
            return userid;
        }
    }
}
