/*
 * Holds one live-ticker event that Gson fills from the JSON keys named in each @SerializedName,
 * and carries it between Android components as a Parcelable. The private Parcel constructor reads
 * the fields in the same order that writeToParcel writes them, so the two lists must be changed
 * together. The nested score is written with writeParcelable and read back with EventScoreEntity's
 * class loader. getMessageType turns the raw type string into an EventMessageType by constant
 * name.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@FolJson
public class EventEntity implements Parcelable {

    @SerializedName("minute")
    private String minute;

    @SerializedName("text")
    private String text;

    @SerializedName("score")
    private EventScoreEntity score;

    @SerializedName("extraMinutes")
    private String extraMinutes;

    @SerializedName("typeLabel")
    private String typeLabel;

    @SerializedName("type")
    private String type;

    @SerializedName("plainText")
    private String plainText;

    @SerializedName("player")
    private String player;

    @SerializedName("playerIn")
    private String playerIn;

    @SerializedName("playerOut")
    private String playerOut;

    @SerializedName("teamId")
    private String teamId;

    public EventEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a mismatch would put values in the
     * wrong fields or misread the nested score.
     */
    private EventEntity(Parcel in) {
        minute = in.readString();
        text = in.readString();
        // readParcelable returns null when writeToParcel stored a null score, so a missing score
        // survives the round trip.
        score = in.readParcelable(EventScoreEntity.class.getClassLoader());
        extraMinutes = in.readString();
        typeLabel = in.readString();
        type = in.readString();
        plainText = in.readString();
        player = in.readString();
        playerIn = in.readString();
        playerOut = in.readString();
        teamId = in.readString();
    }

    public String getPlayer() {
        return player;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getText() {
        return text;
    }

    /**
     * Matches type against constant names, not labels: "GOAL_MESSAGE" gives GOAL_MESSAGE, while
     * "Tor", an unknown value or a null type gives null, so callers must handle null.
     */
    public EventMessageType getMessageType() {
        return EventMessageType.getByName(type);
    }

    public String getMinute() {
        return minute;
    }

    public static final Creator<EventEntity> CREATOR = new Creator<EventEntity>() {
        @Override
        public EventEntity createFromParcel(Parcel in) {
            return new EventEntity(in);
        }

        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minute);
        dest.writeString(text);
        // The score is nested through writeParcelable, which also writes a null score as a null
        // marker, and the constructor reads it back at this position.
        dest.writeParcelable(score, flags);
        dest.writeString(extraMinutes);
        dest.writeString(typeLabel);
        dest.writeString(type);
        dest.writeString(plainText);
        dest.writeString(player);
        dest.writeString(playerIn);
        dest.writeString(playerOut);
        dest.writeString(teamId);
    }
}
