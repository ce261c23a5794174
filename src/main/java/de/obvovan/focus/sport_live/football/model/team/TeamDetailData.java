/*
 * Combines a team's squad of PlayerEntity objects with its ParticipantEntity details, filled by
 * Gson and passed on through a Parcel. The nested Request builds the team URL from the configured
 * sport host, a football path and the team id, then hands it with TeamDetailData.class to
 * GsonRequest; without a host or team id it uses Uri.EMPTY instead.
 */
package de.obvovan.focus.sport_live.football.model.team;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.R;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig;
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.UrlLastPathSegment;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class TeamDetailData implements Parcelable {

  @FolJsonNonNull
  @SerializedName("squad")
  private List<PlayerEntity> squad = new ArrayList<>();

  @SerializedName("participant")
  private ParticipantEntity participant;

  public TeamDetailData() {
  }

  private TeamDetailData(Parcel in) {
    // The squad is written first with writeTypedList and rebuilt here with PlayerEntity.CREATOR; a
    // list written as null comes back as null.
    this.squad = in.createTypedArrayList(PlayerEntity.CREATOR);
    this.participant = in.readParcelable(ParticipantEntity.class.getClassLoader());
  }

  public static final Creator<TeamDetailData> CREATOR = new Creator<TeamDetailData>() {
    @Override
    public TeamDetailData createFromParcel(Parcel in) {
      return new TeamDetailData(in);
    }

    @Override
    public TeamDetailData[] newArray(int size) {
      return new TeamDetailData[size];
    }
  };

  public List<PlayerEntity> getSquad() {
    return squad;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.squad);
    dest.writeParcelable(this.participant, flags);
  }

  public static class Request extends GsonRequest<TeamDetailData> {

    public Request(final String teamId,
                   final Response.Listener<TeamDetailData> responseListener,
                   final Response.ErrorListener errorListener) {
      super(buildUrl(teamId), TeamDetailData.class, responseListener, errorListener);
    }

    private static Uri buildUrl(final String teamId) {
      String currentHost = HostPreferenceConfig.fetchCurrentHostOnly(R.array.sport_host_config_array);

      // TextUtils.isEmpty treats both null and "" as empty, so a missing host or team id yields
      // Uri.EMPTY instead of a partial URL.
      if (TextUtils.isEmpty(currentHost) || TextUtils.isEmpty(teamId)) {
        return Uri.EMPTY;
      }

      // Produces host/football/<team segment>?<TEAM_ID name>=teamId, with appendQueryParameter
      // encoding the team id.
      return Uri.parse(currentHost)
                .buildUpon()
                .appendPath("football")
                .appendPath(UrlLastPathSegment.TEAM.getPathSegment())
                .appendQueryParameter(QueryParamKey.TEAM_ID.name(), teamId)
                .build();
    }
  }
}
