package de.obvovan.focus.user.request;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.GsonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one user's profile by id with auth headers and parses it into ResultBean. The Request
 * also acts as a Gson deserializer for the location list, which the server sends as a JSON string
 * that holds an array. It is registered on a copy of the shared Gson builder, so response parsing
 * uses it. After parsing, parseNetworkResponse fills in the first result: trimmed names, full
 * name, comment label, default gender and a CSV of locations.
 */
public class GetUserByIdRequest {
    @SerializedName("result")
    private List<ResultBean> result;

    /**
     * Returns null for a missing or empty list; only the first entry is used.
     */
    public ResultBean extractResult() {
        return result != null && result.size() > 0 ? result.get(0) : null;
    }

    public static class Request extends GsonRequest<GetUserByIdRequest> implements JsonDeserializer<List<RegioLocation>> {
        /**
         * newBuilder copies the shared Gson configuration, so the adapter registered below affects
         * only this request's parsing.
         */
        private final GsonBuilder gsonBuilder = DataProvider.getGson().newBuilder();

        public Request(UserAuthHolder user, Response.Listener<GetUserByIdRequest> listener, Response.ErrorListener errorListener) {
            super(buildUrl(user), GetUserByIdRequest.class, user.getAuthTokenHeaderMap(), listener, errorListener, GsonRequest.createLongPendingRetryPolicy());
            // The token describes List<RegioLocation>, the declared type of
            // ResultBean.regioLocations, so Gson routes that field to deserialize.
            Type stringStringMap = new TypeToken<List<RegioLocation>>() {}.getType();
            gsonBuilder.registerTypeAdapter(stringStringMap, this);
            // Caching is off so that every call goes to the network, not to a stored profile.
            setShouldCache(false);
        }

        @Override
        protected Gson getResponseGson() {
            // Parsed with the location adapter registered above.
            return gsonBuilder.create();
        }

        @Override
        public List<RegioLocation> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonElement content = json;
            Gson mGson = new Gson();
            List<RegioLocation> regioLocations = mGson.fromJson(content.getAsString(), typeOfT);
            // A null parse result, for example from an empty string, becomes an empty list, so
            // callers never get null from here.
            if (regioLocations == null) {
                regioLocations = new ArrayList<>();
            }
            // set the position number on them. Assuming that the gson library keeps the order they are returned
            long userOrderPosition = 0;
            // Positions follow array order: three locations get 0, 1 and 2.
            for (RegioLocation regioLocation : regioLocations) {
                regioLocation.setUserOrderPosition(userOrderPosition);
                userOrderPosition++;
            }
            return regioLocations;
        }

        @Override
        protected Response<GetUserByIdRequest> parseNetworkResponse(NetworkResponse response) {
            // When the body parses to nothing although the response succeeded, it becomes a
            // ParseError. An existing error response is returned unchanged.
            Response<GetUserByIdRequest> r = super.parseNetworkResponse(response);
            if (r.result == null) {
                return r.isSuccess() ? Response.error(new ParseError(response)) : r;
            }

            GetUserByIdRequest.ResultBean resultBean = r.result.extractResult();
            if (resultBean != null) {
                // Null names become "" before they are joined. Firstname "  Anna " and a null
                // lastname give fullName "Anna ".
                resultBean.firstname = resultBean.firstname != null ? resultBean.firstname.trim() : "";
                resultBean.lastname = resultBean.lastname != null ? resultBean.lastname.trim() : "";
                resultBean.fullName = resultBean.firstname + " " + resultBean.lastname;
                // commentCount is a String, so a count of "3" gives "3 Kommentare".
                resultBean.commentCountText = resultBean.commentCount + " Kommentare";
                // The field default "n" covers a missing key; this line also covers a JSON null
                // that replaced the default during parsing.
                resultBean.gender = resultBean.gender != null ? resultBean.gender : "n";
                // Computed once here and stored in a transient field, so views read a ready string
                // instead of formatting the list each time.
                resultBean.locationsAsFormattedCsvString = Utils.convertListToSpacedCsvString(resultBean.getRegioLocations());
            }

            return r;
        }

        @NonNull
        private static String buildUrl(UserAuthHolder user) {
            return new UserUrlBuilder().buildUserByIdUrl(user.getUserId());
        }
    }

    /**
     * Profile data from the server. The transient fields are ignored by Gson and filled only in
     * parseNetworkResponse; the initializers for gender, locations and accepted AGB version hold
     * when the keys are absent.
     */
    public static class ResultBean {
        @SerializedName("id")
        private String id;
        @SerializedName("email")
        private String email;
        @SerializedName("firstname")
        private String firstname;
        private transient String fullName;
        @SerializedName("lastname")
        private String lastname;
        /**
         * The article and comment counts arrive as strings and are kept as strings.
         */
        @SerializedName("countArticles")
        private String articleCount;
        @SerializedName("countComments")
        private String commentCount;
        private transient String commentCountText;
        @SerializedName("verified")
        private boolean verified;
        @SerializedName("publicFieldsOnly")
        private boolean publicFieldsOnly;
        @SerializedName("ugcprofileimage")
        private String profileImageId;
        @SerializedName("gender")
        private String gender = "n";
        @SerializedName("location")
        private List<RegioLocation> regioLocations = new ArrayList<>();
        @SerializedName("about")
        private String aboutMe;
        @SerializedName("followmetwitter")
        private String twitterUrl;
        @SerializedName("followmefacebook")
        private String facebookUrl;
        @SerializedName("followmewebsite")
        private String websiteUrl;
        /**
         * "-1" stays when the server sends no accepted version.
         */
        @SerializedName("lastAcceptedAGBVersion")
        private String latestAcceptedAgbVersion = "-1";

        private transient String locationsAsFormattedCsvString;

        public String getCommentCountText() {
            return commentCountText;
        }

        public String getFacebookUrl() {
            return facebookUrl;
        }

        public void setFacebookUrl(String facebookUrl) {
            this.facebookUrl = facebookUrl;
        }

        public String getTwitterUrl() {
            return twitterUrl;
        }

        public void setTwitterUrl(String twitterUrl) {
            this.twitterUrl = twitterUrl;
        }

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public String getAboutMe() {
            return aboutMe;
        }

        public void setAboutMe(String aboutMe) {
            this.aboutMe = aboutMe;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getArticleCount() {
            return articleCount;
        }

        public List<RegioLocation> getRegioLocations() {
            return regioLocations;
        }

        public void setRegioLocations(List<RegioLocation> regioLocations) {
            this.regioLocations = regioLocations;
        }

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProfileImageId() {
            return profileImageId;
        }

        public void setProfileImageId(String profileImageId) {
            this.profileImageId = profileImageId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getLocationsAsFormattedCsvString() {
            return locationsAsFormattedCsvString;
        }

        public void setLocationsAsFormattedCsvString(String locationsAsFormattedCsvString) {
            this.locationsAsFormattedCsvString = locationsAsFormattedCsvString;
        }

        public boolean isVerified() {
            return verified;
        }

        public boolean isPublicFieldsOnly() {
            return publicFieldsOnly;
        }

        public String getLastAcceptedAgbVersion() {
            return latestAcceptedAgbVersion;
        }

        public void setLastAcceptedAgbVersion(String agbVersion) {
            this.latestAcceptedAgbVersion = agbVersion;
        }
    }
}
