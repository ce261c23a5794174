/*
 * Models the JSON reply to posting the user's AGB acceptance, and holds the Volley request that
 * sends it. The nested Request builds a form-data POST to the AGB accept URL with the current auth
 * token headers. It sends the stored user id and the given last accepted version as form parts,
 * and Gson fills the success flag from the reply.
 */
package de.obvovan.focus.user.agb;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonFormDataRequest;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.Map;

public class AgbAcceptCurrentVersionPostData {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public static class Request extends GsonFormDataRequest<AgbAcceptCurrentVersionPostData> {

        public Request(String lastAcceptedAgbVersion, Response.Listener<AgbAcceptCurrentVersionPostData> successListener,
                Response.ErrorListener errorListener)  {
            super(new UserUrlBuilder().buildAgbAcceptUrl(), AgbAcceptCurrentVersionPostData.class, getHeaderMap(),
                    successListener, errorListener, GsonRequest.createDefaultRetryPolicy());
            String currentUserId = UserAccessProvider.getInstance().getUserAuthHolder().getUserId();
            // A missing user id is sent as an empty string rather than null.
            addFormDataPart("userId", currentUserId == null ? "" : currentUserId);
            addFormDataPart("lastAcceptedAGBVersion", lastAcceptedAgbVersion);
        }

        /**
         * Must be static because the constructor calls it inside the super call, so it reads the
         * shared auth holder at construction time.
         */
        private static Map<String, String> getHeaderMap() {
            UserAuthHolder authHolder = UserAccessProvider.getInstance().getUserAuthHolder();
            return authHolder.getAuthTokenHeaderMap();
        }

    }
}
