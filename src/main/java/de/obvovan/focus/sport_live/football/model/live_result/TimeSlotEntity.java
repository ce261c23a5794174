/*
 * Groups the games that share one kick-off slot, together with the slot's date text, a numeric
 * timestamp and a round name. Gson fills it, and it is copied through a Parcel, including as part
 * of LiveResultsData.
 */
package de.obvovan.focus.sport_live.football.model.live_result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class TimeSlotEntity implements Parcelable {

    @SerializedName("date")
    private String date;

    /**
     * This field is primitive, so it stays 0 when the JSON has no timestamp.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("roundName")
    private String roundName;

    @FolJsonNonNull
    @SerializedName("games")
    private List<GameEntity> games = new ArrayList<>();

    public TimeSlotEntity() {
    }

    /**
     * The order is date, timestamp, games, round name, exactly as writeToParcel writes them;
     * changing the order on one side only would misread the fields.
     */
    private TimeSlotEntity(Parcel in) {
        this.date = in.readString();
        this.timestamp = in.readLong();
        this.games = in.createTypedArrayList(GameEntity.CREATOR);
        this.roundName = in.readString();
    }

    public String getDate() {
        return date;
    }

    public List<GameEntity> getGames() {
        return games;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeLong(this.timestamp);
        dest.writeTypedList(this.games);
        dest.writeString(this.roundName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TimeSlotEntity> CREATOR = new Parcelable.Creator<TimeSlotEntity>() {
        @Override
        public TimeSlotEntity createFromParcel(Parcel source) {
            return new TimeSlotEntity(source);
        }

        @Override
        public TimeSlotEntity[] newArray(int size) {
            return new TimeSlotEntity[size];
        }
    };
}
