/*
 * Gson model of the grand prix overview feed: the grand prix info plus its list of sessions. The
 * nested Request fetches this feed and hands the parsed object to the listener;
 * F1GpRaceDayFragment turns it into rows.
 */
package de.obvovan.focus.sport_live.f1.model.gp_overview;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The current grand prix with its sessions.
 */
@FolJson
public class GpOverviewData {

    /**
     * Null when the feed has no gpInfo; F1GpRaceDayFragment then shows no rows.
     */
    @SerializedName("gpInfo")
    private GpInfoEntity gpInfo;

    @SerializedName("sessions")
    @FolJsonNonNull
    private List<SessionTermEntity> sessionTerms = new ArrayList<>();

    public GpInfoEntity getGpInfo() {
        return gpInfo;
    }

    public List<SessionTermEntity> getSessionTerms() {
        return sessionTerms;
    }

    public static class Request extends GsonRequest<GpOverviewData> {

        public Request(Response.Listener<GpOverviewData> responseListener, Response.ErrorListener errorListener) {
            // The url is built from the sport host current when the request is made. It carries no
            // query parameters, so the feed alone decides which grand prix comes back.
            super(SportLiveType.FORMULA_ONE.getUrlBuilder(UrlLastPathSegment.GP_OVERVIEW).build(),
                    GpOverviewData.class, responseListener, errorListener);
        }
    }
}
