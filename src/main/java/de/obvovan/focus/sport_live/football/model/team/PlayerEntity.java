/*
 * Models one football player's profile and statistics, all kept as strings as Gson reads them from
 * JSON, with getters for most fields and Parcel support for handing a player between Android
 * components. The nested Request loads a single player: it takes the given SportLiveType's URL
 * builder for the player path segment, adds the player id as a query parameter and hands the
 * resulting URL, PlayerEntity.class and both listeners to GsonRequest.
 */
package de.obvovan.focus.sport_live.football.model.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;

@FolJson
public class PlayerEntity implements Parcelable {

  @SerializedName("minutesOccurred")
  private String minutesOccurred;

  @SerializedName("playerFirstName")
  private String playerFirstName;

  @SerializedName("playerLastName")
  private String playerLastName;

  @SerializedName("position")
  private String position;

  @SerializedName("weight")
  private String weight;

  /**
   * The JSON key is "parity" while the Java field is parityString; the annotation keeps the
   * mapping intact if the field is renamed.
   */
  @SerializedName("parity")
  private String parityString;

  @SerializedName("rank")
  private String rank;

  @SerializedName("height")
  private String height;

  @SerializedName("teamName")
  private String teamName;

  @SerializedName("penaltyGoals")
  private String penaltyGoals;

  @SerializedName("goals")
  private String goals;

  @SerializedName("playerName")
  private String playerName;

  @SerializedName("birthDate")
  private String birthDate;

  @SerializedName("teamId")
  private String teamId;

  @SerializedName("playerId")
  private String playerId;

  public PlayerEntity() {
  }

  /**
   * Reads the fifteen strings in the order writeToParcel writes them, from goals to
   * playerLastName; both methods must change together, since a parcel stores only the sequence and
   * not field names.
   */
  private PlayerEntity(Parcel in) {
    this.goals = in.readString();
    this.position = in.readString();
    this.rank = in.readString();
    this.teamId = in.readString();
    this.playerId = in.readString();
    this.teamName = in.readString();
    this.playerName = in.readString();
    this.parityString = in.readString();
    this.penaltyGoals = in.readString();
    this.birthDate = in.readString();
    this.height = in.readString();
    this.weight = in.readString();
    this.minutesOccurred = in.readString();
    this.playerFirstName = in.readString();
    this.playerLastName = in.readString();
  }

  /**
   * Used by the Parcel machinery to rebuild players, including each entry of TeamDetailData's
   * squad list through createTypedArrayList.
   */
  public static final Creator<PlayerEntity> CREATOR = new Creator<PlayerEntity>() {
    @Override
    public PlayerEntity createFromParcel(Parcel in) {
      return new PlayerEntity(in);
    }

    @Override
    public PlayerEntity[] newArray(int size) {
      return new PlayerEntity[size];
    }
  };

  public String getPosition() {
    return position;
  }

  public String getPenaltyGoals() {
    return penaltyGoals;
  }

  public String getBirthDate() {
    return birthDate;
  }

  public String getHeight() {
    return height;
  }

  public String getWeight() {
    return weight;
  }

  public String getMinutesOccurred() {
    return minutesOccurred;
  }

  public String getPlayerFirstName() {
    return playerFirstName;
  }

  public String getPlayerLastName() {
    return playerLastName;
  }

  public String getTeamName() {
    return teamName;
  }

  public String getPlayerName() {
    return playerName;
  }

  public String getTeamId() {
    return teamId;
  }

  public String getRank() {
    return rank;
  }

  public String getPlayerId() {
    return playerId;
  }

  public String getGoals() {
    return goals;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Every field is written as a string with null allowed, so a field missing from the JSON reads
   * back as null rather than an empty string.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.goals);
    dest.writeString(this.position);
    dest.writeString(this.rank);
    dest.writeString(this.teamId);
    dest.writeString(this.playerId);
    dest.writeString(this.teamName);
    dest.writeString(this.playerName);
    dest.writeString(this.parityString);
    dest.writeString(this.penaltyGoals);
    dest.writeString(this.birthDate);
    dest.writeString(this.height);
    dest.writeString(this.weight);
    dest.writeString(this.minutesOccurred);
    dest.writeString(this.playerFirstName);
    dest.writeString(this.playerLastName);
  }

  /**
   * Request for one player's details, passing the built URL, PlayerEntity.class and both listeners
   * to GsonRequest.
   */
  public static class Request extends GsonRequest<PlayerEntity> {

    public Request(final SportLiveType sportLiveType,
                   final String playerId,
                   final Response.Listener<PlayerEntity> responseListener,
                   final Response.ErrorListener errorListener) {
      // The sport type's player URL gets one query parameter keyed by PLAYER_ID's name(), giving
      // roughly ...?<key>=<playerId>; playerId is appended as given, so an empty id still yields a
      // URL.
      super(sportLiveType.getUrlBuilder(UrlLastPathSegment.PLAYER)
                         .appendQueryParameter(QueryParamKey.PLAYER_ID.name(), playerId)
                         .build(),
            PlayerEntity.class,
            responseListener,
            errorListener);
    }
  }
}
