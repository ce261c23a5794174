/*
 * Builds an Event from one JSON object, reading every field once in the constructor, including the
 * home and away score from a nested score object. The object can also be sent through a Parcel.
 * The JSON constructor and the Parcel constructor fill the same final fields, and writeToParcel
 * must write them in exactly the order the Parcel constructor reads them, so any new or moved
 * field has to change both. The type is stored as an enum ordinal, with -1 meaning no type.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class EventJsonHelper extends JsonHelper implements Parcelable, Event {

    private final String minute;
    private final String text;
    private final String extraMinutes;
    private final String typeLabel;
    private final MessageTypes type;
    private final String scoreAway;
    private final String scoreHome;
    private final String player;
    private final String playerIn; /* substitution */
    private final String playerOut; /* substitution */
    private final String teamId;

    public EventJsonHelper(final JSONObject jsonObject) {
        super(jsonObject);

        this.minute = getString(KEY.MINUTE, null);
        this.text = getString(KEY.TEXT, null);
        this.extraMinutes = getString(KEY.EXTRA_MINUTES, null);
        this.typeLabel = getString(KEY.TYPE_LABEL, null);
        // The type string is matched against MessageTypes constant names, so a missing or unknown
        // type leaves the field null.
        this.type = MessageTypes.getByName(getString(KEY.TYPE, null));

        // The score helper is built even when no score object is present; in that case null is
        // passed to JsonHelper.
        EventScore score = new EventScore(getJSONObject(KEY.SCORE, null));
        this.scoreAway = score.getAway();
        this.scoreHome = score.getHome();

        this.player = getString(KEY.PLAYER, null);
        this.playerIn = getString(KEY.PLAYER_IN, null);
        this.playerOut = getString(KEY.PLAYER_OUT, null);

        this.teamId = getString(KEY.TEAM_ID, null);
    }

    @Override
    public String getMinute() {
        return minute;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTypeLabel() {
        return typeLabel;
    }

    @Override
    public MessageTypes getType() {
        return type;
    }

    @Override
    public String getPlayer() {
        return player;
    }

    @Override
    public String getTeamId() {
        return teamId;
    }

    /*
    * ########## PARCELABLE ###############
    */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(minute);
        dest.writeString(text);
        dest.writeString(extraMinutes);
        dest.writeString(typeLabel);
        // The ordinal depends on the order of MessageTypes constants; for example, GOAL_MESSAGE is
        // written as 4. Reordering or inserting constants changes how an earlier parcel decodes.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(scoreAway);
        dest.writeString(scoreHome);
        dest.writeString(player);
        dest.writeString(playerIn);
        dest.writeString(playerOut);
        dest.writeString(teamId);
    }

    public static final Parcelable.Creator<EventJsonHelper> CREATOR = new Parcelable.Creator<EventJsonHelper>() {
        public EventJsonHelper createFromParcel(final Parcel source) {
            return new EventJsonHelper(source);
        }

        public EventJsonHelper[] newArray(final int size) {
            return new EventJsonHelper[size];
        }
    };

    private EventJsonHelper(final Parcel parcel) {
        // No JSON object is available on this path; every field comes from the parcel, read in
        // writeToParcel order.
        super();

        this.minute = parcel.readString();
        this.text = parcel.readString();
        this.extraMinutes = parcel.readString();
        this.typeLabel = parcel.readString();

        int tmpType = parcel.readInt();
        // -1 restores a missing type as null. Any other value indexes values() and must equal the
        // ordinal that writeToParcel wrote.
        this.type = tmpType == -1 ? null : MessageTypes.values()[tmpType];

        this.scoreAway = parcel.readString();
        this.scoreHome = parcel.readString();
        this.player = parcel.readString();
        this.playerIn = parcel.readString();
        this.playerOut = parcel.readString();

        this.teamId = parcel.readString();
    }

    /*
    * ########### JSON KEYS ##############
    */

    private static enum KEY implements JSON_KEY_ENUM {
        MINUTE("minute"),
        TEXT("text"),
        SCORE("score"),
        AWAY("away"),
        HOME("home"),
        EXTRA_MINUTES("extraMinutes"),
        TYPE_LABEL("typeLabel"),
        TYPE("type"),
        /**
         * Not read by any code in this class.
         */
        PLAIN_TEXT("plainText"),
        PLAYER("player"),
        PLAYER_IN("playerIn"),
        PLAYER_OUT("playerOut"),
        TEAM_ID("teamId");

        private final String mValue;

        KEY(String mValue) {
            this.mValue = mValue;
        }

        @Override
        public String getValue() {
            return mValue;
        }
    }

    /**
     * Reads away and home from the nested score object using the outer KEY constants, with null
     * passed as the default.
     */
    private static class EventScore extends JsonHelper {

        public EventScore(JSONObject jsonObject) {
            super(jsonObject);
        }

        public String getAway() {
            return getString(KEY.AWAY, null);
        }

        public String getHome() {
            return getString(KEY.HOME, null);
        }
    }

}
