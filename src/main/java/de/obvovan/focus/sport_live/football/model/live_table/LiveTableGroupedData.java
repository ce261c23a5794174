/*
 * Top-level live-table response split into groups, each a GroupEntity with its own team rows. The
 * nested Request builds the live-table URL for a given SportLiveType. It passes that URL, this
 * class as the target type and the caller's Volley listeners to GsonRequest. The resulting object
 * can then be passed on as a Parcelable.
 */
package de.obvovan.focus.sport_live.football.model.live_table;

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
public class LiveTableGroupedData implements Parcelable {
    @SerializedName("groups")
    @FolJsonNonNull
    private List<GroupEntity> groups = new ArrayList<>();

    /**
     * Restores only the groups list, which is the only state writeToParcel stores.
     */
    private LiveTableGroupedData(Parcel in) {
        groups = in.createTypedArrayList(GroupEntity.CREATOR);
    }

    public LiveTableGroupedData() {
    }

    public List<GroupEntity> getGroups() {
        return groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(groups);
    }

    public static final Creator<LiveTableGroupedData> CREATOR = new Creator<LiveTableGroupedData>() {
        @Override
        public LiveTableGroupedData createFromParcel(Parcel in) {
            return new LiveTableGroupedData(in);
        }

        @Override
        public LiveTableGroupedData[] newArray(int size) {
            return new LiveTableGroupedData[size];
        }
    };

    /**
     * Uses the same live-table URL segment as LiveTableNormalData.Request. The class requested
     * decides whether the body is read by its "groups" key or its "teams" key.
     */
    public static class Request extends GsonRequest<LiveTableGroupedData> {

        public Request(SportLiveType sportLiveType, Response.Listener<LiveTableGroupedData> responseListener, Response.ErrorListener errorListener) {

            super(
                    sportLiveType.getUrlBuilder(UrlLastPathSegment.LIVE_TABLE).build(),
                    LiveTableGroupedData.class,
                    responseListener,
                    errorListener
            );
        }
    }
}
