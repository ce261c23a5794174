/*
 * Describes one round of a match schedule: its number, its start and end as both text and long
 * timestamps, a full and a short name, and a tense. The tense is kept as raw text and turned into
 * a Tense only when it is read. Parcelling therefore keeps whatever string the JSON held.
 */
package de.obvovan.focus.sport_live.football.model.match_schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@FolJson
public class RoundEntity implements Parcelable {
    @SerializedName("round")
    private int round;
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
    @SerializedName("roundName")
    private String roundName;
    @SerializedName("roundNameShort")
    private String roundNameShort;
    @SerializedName("roundTense")
    private String roundTense;
    /**
     * The long and int fields hold 0 when never set, so a round without timestamps reports 0
     * rather than null.
     */
    @SerializedName("startTimestamp")
    private long startTimestamp;
    @SerializedName("endTimestamp")
    private long endTimestamp;

    /**
     * Reads the mixed string, long and int fields in the exact order writeToParcel writes them.
     * Any change in that order or in a field's type would shift every value read after it.
     */
    private RoundEntity(Parcel in) {
        start = in.readString();
        startTimestamp = in.readLong();
        endTimestamp = in.readLong();
        round = in.readInt();
        roundTense = in.readString();
        roundNameShort = in.readString();
        roundName = in.readString();
        end = in.readString();
    }

    public RoundEntity() {
    }

    public int getRound() {
        return round;
    }

    public String getStart() {
        return start;
    }

    public String getRoundName() {
        return roundName;
    }

    public String getEnd() {
        return end;
    }

    /**
     * Converts on every call and returns null when the stored text is empty or names no Tense
     * constant.
     */
    public Tense getRoundTense() {
        return Tense.getByString(roundTense);
    }

    public String getRoundNameShort() {
        return roundNameShort;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeLong(startTimestamp);
        dest.writeLong(endTimestamp);
        dest.writeInt(round);
        dest.writeString(roundTense);
        dest.writeString(roundNameShort);
        dest.writeString(roundName);
        dest.writeString(end);
    }

    public static final Creator<RoundEntity> CREATOR = new Creator<RoundEntity>() {
        @Override
        public RoundEntity createFromParcel(Parcel in) {
            return new RoundEntity(in);
        }

        @Override
        public RoundEntity[] newArray(int size) {
            return new RoundEntity[size];
        }
    };
}
