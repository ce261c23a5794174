/*
 * Top-level live-table response as one flat list of team rows, read from the JSON key "teams" and
 * not split into groups. Its Request builds the live-table URL from a SportLiveType. It passes
 * that URL, the target class and the Volley success and error listeners to GsonRequest. The parsed
 * object can be handed between Android components as a Parcelable.
 */
package de.obvovan.focus.sport_live.football.model.live_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class LiveTableNormalData implements Parcelable {
    @SerializedName("teams")
    private List<TeamInfoEntity> teamsInfos = new ArrayList<>();

    private LiveTableNormalData(Parcel in) {
        // Replaces the empty default list with whatever writeToParcel stored, so a list parcelled
        // as null is restored as null.
        teamsInfos = in.createTypedArrayList(TeamInfoEntity.CREATOR);
    }

    public LiveTableNormalData() {
    }

    public List<TeamInfoEntity> getTeamsInfos() {
        return teamsInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(teamsInfos);
    }

    public static final Creator<LiveTableNormalData> CREATOR = new Creator<LiveTableNormalData>() {
        @Override
        public LiveTableNormalData createFromParcel(Parcel in) {
            return new LiveTableNormalData(in);
        }

        @Override
        public LiveTableNormalData[] newArray(int size) {
            return new LiveTableNormalData[size];
        }
    };


    /**
     * Shares its URL with LiveTableGroupedData.Request; use this one when the rows should be read
     * without groups.
     */
    public static class Request extends GsonRequest<LiveTableNormalData> {

        public Request(SportLiveType sportLiveType, Response.Listener<LiveTableNormalData> responseListener, Response.ErrorListener errorListener) {

            super(
                    sportLiveType.getUrlBuilder(UrlLastPathSegment.LIVE_TABLE).build(),
                    LiveTableNormalData.class,
                    responseListener,
                    errorListener
            );
        }
    }
}
