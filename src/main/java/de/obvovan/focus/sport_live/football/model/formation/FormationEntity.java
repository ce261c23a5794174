/*
 * Describes a match line-up as one formation per side, away and home, loaded as JSON by a nested
 * Volley request and moved between components as a Parcelable. The Request builds its address from
 * the configured sport host, the sport type's path segment and the match id. Gson then fills the
 * two team fields by their JSON keys.
 */
package de.obvovan.focus.sport_live.football.model.formation;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.R;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig;
import de.obvovan.focus.sport_live.SportLiveType;

@FolJson
public class FormationEntity implements Parcelable {
    @SerializedName("teamAway")
    private FormationTeamEntity teamAwayEntity;
    @SerializedName("teamHome")
    private FormationTeamEntity teamHomeEntity;

    public FormationEntity() {
    }

    /**
     * Reads away before home, mirroring writeToParcel; swapping either side would give each team
     * the other's line-up.
     */
    private FormationEntity(Parcel in) {
        teamAwayEntity = in.readParcelable(FormationTeamEntity.class.getClassLoader());
        teamHomeEntity = in.readParcelable(FormationTeamEntity.class.getClassLoader());
    }

    public FormationTeamEntity getTeamAwayEntity() {
        return teamAwayEntity;
    }

    public FormationTeamEntity getTeamHomeEntity() {
        return teamHomeEntity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(teamAwayEntity, flags);
        dest.writeParcelable(teamHomeEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FormationEntity> CREATOR = new Creator<FormationEntity>() {
        @Override
        public FormationEntity createFromParcel(Parcel source) {
            return new FormationEntity(source);
        }

        @Override
        public FormationEntity[] newArray(int size) {
            return new FormationEntity[size];
        }
    };

    /**
     * createUri is static because its result is needed as a super constructor argument, before the
     * instance exists.
     */
    public static class Request extends GsonRequest<FormationEntity> {

        public Request(String matchId, SportLiveType sportLiveType, Response.Listener<FormationEntity> responseListener, Response.ErrorListener errorListener) {
            super(createUri(matchId, sportLiveType), FormationEntity.class, responseListener, errorListener);
        }

        private static Uri createUri(String matchId, SportLiveType sportLiveType) {
            // For match id 42 the URI is the host, then the sport path segment and formation.json,
            // with the query EVENT_ID=42. appendQueryParameter encodes the id, so characters such
            // as & cannot split the query.
            return Uri.parse(HostPreferenceConfig.fetchCurrentHostOnly(R.array.sport_host_config_array))
                    .buildUpon()
                    .appendPath(sportLiveType.getPathSegment())
                    .appendPath("formation.json")
                    .appendQueryParameter("EVENT_ID", matchId)
                    .build();
        }
    }
}
