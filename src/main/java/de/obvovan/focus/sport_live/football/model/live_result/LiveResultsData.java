/*
 * Represents live results for a round: the round name and the games grouped into time slots,
 * parsed by Gson and passed on as a Parcelable. Its nested Volley request has two constructors,
 * one for a chosen round and one for the current live results. Each builds its URL from the sport
 * type's builder and hands the parsed object to the response listener.
 */
package de.obvovan.focus.sport_live.football.model.live_result;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class LiveResultsData implements Parcelable {

    @SerializedName("roundName")
    private String roundName;

    @FolJsonNonNull
    @SerializedName("timeslots")
    private List<TimeSlotEntity> timeSlots = new ArrayList<>();

    public LiveResultsData() {
    }

    /**
     * The round name is read before the slots, matching the order in writeToParcel.
     */
    private LiveResultsData(Parcel in) {
        this.roundName = in.readString();
        this.timeSlots = in.createTypedArrayList(TimeSlotEntity.CREATOR);
    }

    public String getRoundName() {
        return roundName;
    }

    public List<TimeSlotEntity> getTimeSlots() {
        return timeSlots;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roundName);
        dest.writeTypedList(this.timeSlots);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LiveResultsData> CREATOR = new Parcelable.Creator<LiveResultsData>() {
        @Override
        public LiveResultsData createFromParcel(Parcel source) {
            return new LiveResultsData(source);
        }

        @Override
        public LiveResultsData[] newArray(int size) {
            return new LiveResultsData[size];
        }
    };

    public static class Request extends GsonRequest<LiveResultsData> {

        /**
         * Targets the grouped single-round endpoint and adds the round as a query parameter keyed
         * by the enum constant's name, so roundNumber 5 adds ROUND=5. The number is sent without
         * checks, so zero or negative values reach the server as written.
         */
        public Request(SportLiveType sportLiveType, int roundNumber, Response.Listener<LiveResultsData> responseListener, Response.ErrorListener errorListener) {
            super(sportLiveType
                            .getUrlBuilder(UrlLastPathSegment.SINGLE_ROUND_GROUPED)
                            .appendQueryParameter(QueryParamKey.ROUND.name(), String.valueOf(roundNumber))
                            .build(),
                    LiveResultsData.class,
                    responseListener,
                    errorListener);
        }

        /**
         * Without a round, targets the grouped live-results endpoint and adds no parameters.
         */
        public Request(SportLiveType sportLiveType, Response.Listener<LiveResultsData> responseListener, Response.ErrorListener errorListener) {
            super(sportLiveType
                            .getUrlBuilder(UrlLastPathSegment.LIVE_RESULTS_GROUPED)
                            .build(),
                    LiveResultsData.class,
                    responseListener,
                    errorListener);
        }
    }
}
