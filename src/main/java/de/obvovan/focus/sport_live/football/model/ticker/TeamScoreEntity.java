/*
 * Holds a team's total score and its first and second period scores as strings, filled by Gson.
 * Only total and period1 have getters, but all three values are written to and read from the
 * parcel.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@FolJson
public class TeamScoreEntity implements Parcelable {

    @SerializedName("total")
    private String total;

    @SerializedName("period1")
    private String period1;

    @SerializedName("period2")
    private String period2;

    public TeamScoreEntity() {
    }

    /**
     * Field order here must match writeToParcel: total, then period1, then period2, or the period
     * scores would land in the wrong fields.
     */
    private TeamScoreEntity(Parcel in) {
        total = in.readString();
        period1 = in.readString();
        period2 = in.readString();
    }

    public String getTotal() {
        return total;
    }

    public String getPeriod1() {
        return period1;
    }

    public static final Creator<TeamScoreEntity> CREATOR = new Creator<TeamScoreEntity>() {
        @Override
        public TeamScoreEntity createFromParcel(Parcel in) {
            return new TeamScoreEntity(in);
        }

        @Override
        public TeamScoreEntity[] newArray(int size) {
            return new TeamScoreEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(period1);
        dest.writeString(period2);
    }
}
