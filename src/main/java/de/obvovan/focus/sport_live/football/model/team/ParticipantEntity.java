/*
 * Describes a participating team, with its facts kept as strings and its coach as a nested
 * CoachEntity, filled by Gson from JSON and passed between Android components through a Parcel.
 * writeToParcel and the private Parcel constructor must visit the twelve fields in the same
 * sequence, which differs from the order the fields are declared in.
 */
package de.obvovan.focus.sport_live.football.model.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@FolJson
public class ParticipantEntity implements Parcelable {

  @SerializedName("teamId")
  private String teamId;

  @SerializedName("name")
  private String name;

  @SerializedName("founded")
  private String founded;

  @SerializedName("inhabitants")
  private String inhabitants;

  @SerializedName("area")
  private String area;

  @SerializedName("clubs")
  private String clubs;

  @SerializedName("footballPlayers")
  private String footballPlayers;

  @SerializedName("successDescription")
  private String successDescription;

  @SerializedName("coach")
  private CoachEntity coach;

  @SerializedName("participations")
  private String participations;

  @SerializedName("fifaRank")
  private String fifaRank;

  @SerializedName("capital")
  private String capital;

  public ParticipantEntity() {
  }

  /**
   * Mirrors writeToParcel step for step: name first, the coach seventh, founded last; reordering
   * one side only would shift every later string into the wrong field.
   */
  private ParticipantEntity(Parcel in) {
    this.name = in.readString();
    this.participations = in.readString();
    this.successDescription = in.readString();
    this.clubs = in.readString();
    this.capital = in.readString();
    this.fifaRank = in.readString();
    // The CoachEntity class loader lets the parcel instantiate the nested coach; a coach written
    // as null comes back as null.
    this.coach = in.readParcelable(CoachEntity.class.getClassLoader());
    this.area = in.readString();
    this.footballPlayers = in.readString();
    this.teamId = in.readString();
    this.inhabitants = in.readString();
    this.founded = in.readString();
  }

  public static final Creator<ParticipantEntity> CREATOR = new Creator<ParticipantEntity>() {
    @Override
    public ParticipantEntity createFromParcel(Parcel in) {
      return new ParticipantEntity(in);
    }

    @Override
    public ParticipantEntity[] newArray(int size) {
      return new ParticipantEntity[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.participations);
    dest.writeString(this.successDescription);
    dest.writeString(this.clubs);
    dest.writeString(this.capital);
    dest.writeString(this.fifaRank);
    // The coach is written as a nested Parcelable with the same flags, so
    // CoachEntity.writeToParcel supplies its three strings at this point in the stream.
    dest.writeParcelable(this.coach, flags);
    dest.writeString(this.area);
    dest.writeString(this.footballPlayers);
    dest.writeString(this.teamId);
    dest.writeString(this.inhabitants);
    dest.writeString(this.founded);
  }
}
