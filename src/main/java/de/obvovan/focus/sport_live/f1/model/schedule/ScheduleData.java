/*
 * Gson model of the season calendar: a list of grand prix events that the nested Request fetches
 * from the FORMULA_ONE schedule feed.
 */
package de.obvovan.focus.sport_live.f1.model.schedule;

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
 * The season's grand prix calendar.
 */
@FolJson
public class ScheduleData {

    @SerializedName("events")
    @FolJsonNonNull
    private List<EventEntity> events = new ArrayList<>();

    public List<EventEntity> getEvents() {
        return events;
    }

    public static class Request extends GsonRequest<ScheduleData> {

        public Request(Response.Listener<ScheduleData> responseListener, Response.ErrorListener errorListener) {
            // Builds the url host/formel1/schedule.json from the current sport host, with no query
            // parameters.
            super(SportLiveType.FORMULA_ONE.getUrlBuilder(UrlLastPathSegment.SCHEDULE).build(),
                    ScheduleData.class, responseListener, errorListener);
        }
    }
}
