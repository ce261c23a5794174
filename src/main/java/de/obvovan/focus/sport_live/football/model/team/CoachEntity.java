/*
 * Holds a football coach's name, national id and coach id as Gson reads them from JSON, and lets
 * the object cross Android Parcel boundaries, with the private Parcel constructor reading back the
 * three strings in the order writeToParcel writes them.
 */
package de.obvovan.focus.sport_live.football.model.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@FolJson
public class CoachEntity implements Parcelable {

  @SerializedName("name")
  private String name;

  @SerializedName("nationalId")
  private String nationalId;

  @SerializedName("coachId")
  private String coachId;

  public CoachEntity() {
  }

  /**
   * Reads coachId, then name, then nationalId, exactly as writeToParcel writes them; changing one
   * side without the other would mix up the fields.
   */
  private CoachEntity(Parcel in) {
    this.coachId = in.readString();
    this.name = in.readString();
    this.nationalId = in.readString();
  }

  public static final Creator<CoachEntity> CREATOR = new Creator<CoachEntity>() {
    @Override
    public CoachEntity createFromParcel(Parcel in) {
      return new CoachEntity(in);
    }

    @Override
    public CoachEntity[] newArray(int size) {
      return new CoachEntity[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.coachId);
    dest.writeString(this.name);
    dest.writeString(this.nationalId);
  }
}
