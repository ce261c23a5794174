package de.obvovan.focus.user.request;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.List;

/**
 * Sends profile edits for the user as an authenticated POST to the update-user endpoint. The body
 * is built from the edit view model and holds email, about text and three follow links. The
 * response has a success flag and a result list whose entries carry no fields.
 */
public class PostUserByIdRequest {

    @SerializedName("result")
    private List<ResultBean> result;

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean extractResult() {
        // Returns null for a missing or empty list; because ResultBean has no fields, this shows
        // only whether an entry exists.
        return result != null && result.size() > 0 ? result.get(0) : null;
    }

    /**
     * Copies exactly five fields from the view model; names, gender and locations are not part of
     * this update.
     */
    public static RequestBody createRequestBody(ProfileEditUserViewModel viewModel) {
        RequestBody body = new RequestBody();
        body.aboutMe = viewModel.getAboutMe();
        body.email = viewModel.getEmail();
        body.facebookUrl = viewModel.getFacebookUrl();
        body.twitterUrl = viewModel.getTwitterUrl();
        body.websiteUrl = viewModel.getWebsiteUrl();
        return body;
    }

    public static class Request extends GsonRequest<PostUserByIdRequest> {
        public Request(UserAuthHolder user, RequestBody body, Response.Listener<PostUserByIdRequest> listener, Response.ErrorListener errorListener) {
            // The body object is handed to GsonRequest with the auth headers and GsonRequest's
            // default retry policy; caching is disabled below.
            super(Method.POST, buildUrl(user), body, PostUserByIdRequest.class, user.getAuthTokenHeaderMap(), listener, errorListener, GsonRequest.createDefaultRetryPolicy());
            setShouldCache(false);
        }

        @NonNull
        private static String buildUrl(UserAuthHolder user) {
            return new UserUrlBuilder().buildUpdateUserById(user.getUserId());
        }
    }

    /**
     * The JSON keys match those read by GetUserByIdRequest.ResultBean ("about", "followmetwitter"
     * and so on), so an edited value is written under the same key it is read from.
     */
    public static class RequestBody {
        @SerializedName("email")
        private String email;
        @SerializedName("about")
        private String aboutMe;
        @SerializedName("followmetwitter")
        private String twitterUrl;
        @SerializedName("followmefacebook")
        private String facebookUrl;
        @SerializedName("followmewebsite")
        private String websiteUrl;

        public String getEmail() {
            return email;
        }

        public String getFacebookUrl() {
            return facebookUrl;
        }

        public String getTwitterUrl() {
            return twitterUrl;
        }

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        public String getAboutMe() {
            return aboutMe;
        }

    }

    /**
     * Has no fields, so parsed entries carry no data.
     */
    public static class ResultBean {

    }
}
