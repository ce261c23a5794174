/*
 * Match schedule response: an ordered list of rounds, each a RoundEntity read from the JSON key
 * "rounds". Its Request fetches the rounds URL for a given SportLiveType through GsonRequest and
 * delivers the parsed object or an error to the caller's Volley listeners. The object can be
 * passed between Android components as a Parcelable.
 */
package de.obvovan.focus.sport_live.football.model.match_schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class MatchScheduleData implements Parcelable {

    @SerializedName("rounds")
    @FolJsonNonNull
    private List<RoundEntity> rounds = new ArrayList<>();

    /**
     * Restores the rounds list written by writeToParcel, and RoundEntity.CREATOR rebuilds each
     * element.
     */
    private MatchScheduleData(Parcel in) {
        rounds = in.createTypedArrayList(RoundEntity.CREATOR);
    }

    public MatchScheduleData() {
    }

    public List<RoundEntity> getRounds() {
        return rounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(rounds);
    }

    public static final Creator<MatchScheduleData> CREATOR = new Creator<MatchScheduleData>() {
        @Override
        public MatchScheduleData createFromParcel(Parcel in) {
            return new MatchScheduleData(in);
        }

        @Override
        public MatchScheduleData[] newArray(int size) {
            return new MatchScheduleData[size];
        }
    };


    /**
     * Unlike the live-table requests, it uses the ROUNDS URL segment. The URL is built once, when
     * the request is constructed.
     */
    public static class Request extends GsonRequest<MatchScheduleData> {

        public Request(SportLiveType sportLiveType, Response.Listener<MatchScheduleData> responseListener, Response.ErrorListener errorListener) {

            super(
                    sportLiveType.getUrlBuilder(UrlLastPathSegment.ROUNDS).build(),
                    MatchScheduleData.class,
                    responseListener,
                    errorListener
            );
        }
    }
}
