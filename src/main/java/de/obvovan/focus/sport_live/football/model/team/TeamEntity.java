/*
 * Represents a team with its id, short and long names, an icon code and a nested TeamScoreEntity
 * score, read from JSON by Gson and passed between components through a Parcel. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them, with the score last.
 */
package de.obvovan.focus.sport_live.football.model.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.sport_live.football.model.ticker.TeamScoreEntity;

@FolJson
public class TeamEntity implements Parcelable {

  @SerializedName("iconCode")
  private String iconCode;

  @SerializedName("id")
  private String id;

  @SerializedName("nameLong")
  private String nameLong;

  @SerializedName("score")
  private TeamScoreEntity score;

  @SerializedName("name")
  private String name;

  public TeamEntity() {
  }

  /**
   * Protected rather than private, so subclasses can restore the same five fields; the reading
   * order must keep matching writeToParcel.
   */
  protected TeamEntity(Parcel in) {
    this.iconCode = in.readString();
    this.id = in.readString();
    this.name = in.readString();
    this.nameLong = in.readString();
    // TeamScoreEntity's class loader is needed to instantiate the nested score; a score written as
    // null reads back as null.
    this.score = in.readParcelable(TeamScoreEntity.class.getClassLoader());
  }

  public static final Creator<TeamEntity> CREATOR = new Creator<TeamEntity>() {
    @Override
    public TeamEntity createFromParcel(Parcel in) {
      return new TeamEntity(in);
    }

    @Override
    public TeamEntity[] newArray(int size) {
      return new TeamEntity[size];
    }
  };

  public String getNameLong() {
    return nameLong;
  }

  public TeamScoreEntity getScore() {
    return score;
  }

  public String getName() {
    return name;
  }

  public String getIconCode() {
    return iconCode;
  }

  public String getId() {
    return id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.iconCode);
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.nameLong);
    dest.writeParcelable(this.score, flags);
  }
}
