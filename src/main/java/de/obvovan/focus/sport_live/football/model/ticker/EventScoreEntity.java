/*
 * Holds the away and home score strings of a ticker event. Gson fills them, and the object travels
 * as a nested Parcelable inside EventEntity.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@FolJson
public class EventScoreEntity implements Parcelable {

    @SerializedName("away")
    private String away;

    @SerializedName("home")
    private String home;

    public EventScoreEntity() {
    }

    /**
     * Reads away before home, matching the order in writeToParcel; swapping either side would
     * exchange the two scores.
     */
    private EventScoreEntity(Parcel in) {
        away = in.readString();
        home = in.readString();
    }

    public static final Creator<EventScoreEntity> CREATOR = new Creator<EventScoreEntity>() {
        @Override
        public EventScoreEntity createFromParcel(Parcel in) {
            return new EventScoreEntity(in);
        }

        @Override
        public EventScoreEntity[] newArray(int size) {
            return new EventScoreEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(away);
        dest.writeString(home);
    }
}
