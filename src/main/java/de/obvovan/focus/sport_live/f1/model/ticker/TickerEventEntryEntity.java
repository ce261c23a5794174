/*
 * Models a single ticker line that both the race ticker and the qualifying ticker use: its text,
 * id, round name, event type and the rounds or minutes left. All of these are strings, kept
 * exactly as the JSON delivers them. Gson fills the fields by their serialized names, and the
 * Parcelable code writes and reads all six fields in one fixed order.
 */
package de.obvovan.focus.sport_live.f1.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

@SuppressWarnings("NullableProblems")
@FolJson
public class TickerEventEntryEntity implements Parcelable {

    public static final Parcelable.Creator<TickerEventEntryEntity> CREATOR = new Parcelable.Creator<TickerEventEntryEntity>() {

        @Override
        public TickerEventEntryEntity createFromParcel(final Parcel source) {
            return new TickerEventEntryEntity(source);
        }

        @Override
        public TickerEventEntryEntity[] newArray(final int size) {
            return new TickerEventEntryEntity[size];
        }

    };

    @SerializedName("text")
    private String text;

    @SerializedName("eventId")
    private String eventId;

    @SerializedName("roundName")
    private String roundName;

    /**
     * Stored as text, so a caller that needs a number must parse it and handle null or non-numeric
     * values itself.
     */
    @SerializedName("roundsLeft")
    private String roundsLeft;

    /**
     * The JSON key eventType maps to this field, which has a different name.
     */
    @SerializedName("eventType")
    private String eventTypeString;

    @SerializedName("minutesLeft")
    private String minutesLeft;

    public TickerEventEntryEntity() {}

    /**
     * The order here is text, roundName, eventTypeString, minutesLeft, roundsLeft, eventId, and it
     * must match writeToParcel exactly, or values end up in the wrong fields.
     */
    private TickerEventEntryEntity(final Parcel source) {

        text = source.readString();
        roundName = source.readString();
        eventTypeString = source.readString();
        minutesLeft = source.readString();
        roundsLeft = source.readString();
        eventId = source.readString();

    }

    public String getRoundsLeft() {
        return roundsLeft;
    }

    public String getMinutesLeft() {
        return minutesLeft;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(text);
        dest.writeString(roundName);
        dest.writeString(eventTypeString);
        dest.writeString(minutesLeft);
        dest.writeString(roundsLeft);
        dest.writeString(eventId);
        
    }
    
}
