package de.obvovan.focus.user.request;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Replaces the user's location list through an authenticated POST. The body is not passed to the
 * constructor but built in getBody by a dedicated Gson serializer. That serializer wraps the list
 * under "location" and flags the first entry as primary. The response carries only a success flag.
 * Retries use a 2500 ms initial timeout, up to 6 retries and a backoff multiplier of 2.
 */
public class PostUserLocationRequest {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public static class Request extends GsonRequest<PostUserLocationRequest> {
        private final List<RegioLocation> locations;

        public Request(UserAuthHolder user, List<RegioLocation> locations, Response.Listener<PostUserLocationRequest> listener, Response.ErrorListener errorListener) {
            // The body argument is null because getBody is overridden. With Volley's
            // DefaultRetryPolicy each retry adds timeout times 2, so the timeouts run 2500, 7500,
            // 22500 ms and onward.
            super(Method.POST, buildUrl(user), null, PostUserLocationRequest.class, user.getAuthTokenHeaderMap(), listener, errorListener, new DefaultRetryPolicy(2500, 6, 2.0F));
            setShouldCache(false);
            // Stored for getBody, which Volley calls when the request is sent, after construction.
            this.locations = locations;
        }

        @NonNull
        private static String buildUrl(UserAuthHolder user) {
            return new UserUrlBuilder().buildUpdateLocatioUrl(user.getUserId());
        }

        @Override
        public byte[] getBody() {
            // A new serializer is built on every getBody call, and its output is encoded to UTF
            // bytes by the GsonRequest helper.
            String jsonString = new GsonLocationSerializer(locations).serializeToJsonString();
            return GsonRequest.convertStringToUtfBytes(jsonString);
        }
    }

    /**
     * Serves as the List<RegioLocation> adapter and also owns the Gson that uses it, so
     * serializeToJsonString routes the wrapped list back through serialize.
     */
    private static class GsonLocationSerializer implements JsonSerializer<List<RegioLocation>> {

        /**
         * Marked transient and un-exposed, so this Gson instance is never written into the JSON
         * output.
         */
        @Expose(deserialize = false, serialize = false)
        private final transient Gson gson;

        private final LocationsPojo locationsPojo;

        GsonLocationSerializer(List<RegioLocation> locations) {
            this.locationsPojo = new LocationsPojo(locations);
            Type myTypeMap = new TypeToken<List<RegioLocation>>() {}.getType();
            // With excludeFieldsWithoutExposeAnnotation, only fields marked @Expose are written,
            // both in LocationsPojo and in each RegioLocation. The adapter is picked for
            // LocationsPojo's field because that field's declared type matches the token.
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(myTypeMap, this).create();
        }

        @Override
        public JsonElement serialize(List<RegioLocation> locations, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray array = new JsonArray();
            // Only the first element gets "primary": true. Three locations give true, false,
            // false, and an empty list gives [].
            boolean firstLoc = true;
            for (RegioLocation location : locations) {
                // Serializing a single RegioLocation does not match the list adapter, so no
                // recursion occurs. getAsJsonObject expects each location to serialize to a JSON
                // object.
                JsonElement jsonElement = gson.toJsonTree(location);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                jsonObject.add("primary", new JsonPrimitive(firstLoc));
                array.add(jsonObject);
                firstLoc = false;
            }
            return array;
        }

        String serializeToJsonString() {
            // Produces {"location":[{..., "primary":true}, ...]}.
            return gson.toJson(locationsPojo);
        }

        private static class LocationsPojo {
            @SerializedName("location")
            @Expose
            private final List<RegioLocation> regioLocations;

            private LocationsPojo(List<RegioLocation> regioLocations) {
                super();
                this.regioLocations = regioLocations;
            }
        }
    }
}
