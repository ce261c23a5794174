/*
 * Builds a Game from one match JSON object, reading all fields once in the constructor. Status is
 * found by its German label, both teams and the referee become nested helpers, and the competition
 * comes from Competition.fromString applied to the raw value. For the Parcel, writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. Enums are stored as
 * ordinals with -1 for null, and the teams and referee travel as their own Parcelables.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class GameJsonHelper extends JsonHelper implements Game {

    private final String time;
    private final Long timestamp;
    private final String eventId;
    private final Status status;
    private final Team teamAway;
    private final Team teamHome;
    private final String date;
    private final String matchDeepLink;
    private final Referee referee;
    private final String spectators;
    private final String round;
    private final String group;
    private final Competition competition;
    private final String competitionName;

    public GameJsonHelper(final JSONObject jsonObject) {
        super(jsonObject);

        time = getString(KEY.TIME, null);
        // A missing timestamp stays null, which is why the field is a boxed Long.
        timestamp = getLong(KEY.TIMESTAMP, null);
        eventId = getString(KEY.EVENTID, null);
        // Matched by label, such as "beendet" for FULL, rather than by constant name; an unknown
        // label leaves the status null.
        status = Status.getByLabel(getString(KEY.STATUS, null));
        JSONObject teamAwayObj = getJSONObject(KEY.TEAM_AWAY, null);
        // An absent team object stays null instead of becoming a helper over null. The home team
        // and the referee follow the same rule.
        teamAway = teamAwayObj != null ? new TeamJsonHelper(teamAwayObj) : null;
        JSONObject teamHomeObj = getJSONObject(KEY.TEAM_HOME, null);
        teamHome = teamHomeObj != null ? new TeamJsonHelper(teamHomeObj) : null;
        date = getString(KEY.DATE, null);
        matchDeepLink = getString(KEY.MATCH_DEEP_LINK, null);
        JSONObject refereeObj = getJSONObject(KEY.REFEREE, null);
        referee = refereeObj != null ? new RefereeJsonHelper(refereeObj) : null;
        spectators = getString(KEY.SPECTATORS, null);
        round = getString(KEY.ROUND, null);
        group = getString(KEY.GROUP, null);
        // competitionRaw feeds the Competition enum, while the separate JSON key competition feeds
        // competitionName as plain text.
        competition = Competition.fromString(getString(KEY.COMPETITION_RAW, null));
        competitionName = getString(KEY.COMPETITION_NAME, null);
    }

    @Override
    public String getCompetitionName() {
        return competitionName;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public Team getTeamAway() {
        return teamAway;
    }

    @Override
    public Team getTeamHome() {
        return teamHome;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getRound() {
        return round;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public Competition getCompetition() {
        return competition;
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
        dest.writeString(time);
        // writeValue is used because the timestamp may be null; the Parcel constructor reads it
        // back with readValue and casts it to Long.
        dest.writeValue(timestamp);
        dest.writeString(eventId);
        // Written as the Status ordinal; for example, LIVE is written as 2, and -1 marks a missing
        // status.
        dest.writeInt(status == null ? -1 : status.ordinal());
        // writeParcelable also accepts null, so absent teams and an absent referee come back as
        // null.
        dest.writeParcelable(teamAway, 0);
        dest.writeParcelable(teamHome, 0);
        dest.writeString(date);
        dest.writeString(matchDeepLink);
        dest.writeParcelable(referee, 0);
        dest.writeString(spectators);
        dest.writeString(round);
        dest.writeString(group);
        // Uses the same ordinal scheme as status, so reordering Competition constants changes how
        // earlier parcels decode.
        dest.writeInt(competition != null ? competition.ordinal() : -1);
        dest.writeString(competitionName);
    }

    public static final Parcelable.Creator<GameJsonHelper> CREATOR = new Parcelable.Creator<GameJsonHelper>() {
        public GameJsonHelper createFromParcel(final Parcel source) {
            return new GameJsonHelper(source);
        }

        public GameJsonHelper[] newArray(final int size) {
            return new GameJsonHelper[size];
        }
    };

    private GameJsonHelper(final Parcel parcel) {
        super();
        this.time = parcel.readString();
        // Reads the boxed value written by writeValue, which is either a Long or null.
        this.timestamp = (Long) parcel.readValue(Long.class.getClassLoader());
        this.eventId = parcel.readString();
        int tmpStatus = parcel.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        // Team's class loader is passed so that readParcelable can load the concrete class
        // recorded in the parcel.
        this.teamAway = parcel.readParcelable(Team.class.getClassLoader());
        this.teamHome = parcel.readParcelable(Team.class.getClassLoader());
        this.date = parcel.readString();
        this.matchDeepLink = parcel.readString();
        this.referee = parcel.readParcelable(Referee.class.getClassLoader());
        this.spectators = parcel.readString();
        this.round = parcel.readString();
        this.group = parcel.readString();
        int tmpCompetition = parcel.readInt();
        // -1 restores null; any other value must be an ordinal that writeToParcel wrote.
        this.competition = tmpCompetition == -1 ? null : Competition.values()[tmpCompetition];
        this.competitionName = parcel.readString();
    }

    /*
    * ########### JSON KEYS ##############
    */

    private static enum KEY implements JSON_KEY_ENUM {
        TIME("time"),
        TIMESTAMP("timestamp"),
        EVENTID("eventId"),
        STATUS("status"),
        TEAM_AWAY("teamAway"),
        TEAM_HOME("teamHome"),
        DATE("date"),
        /**
         * Not read by any code in this class.
         */
        KICK_OFF("kickOff"),
        REFEREE("referee"),
        SPECTATORS("spectators"),
        ROUND("round"),
        MATCH_DEEP_LINK("matchDeepLink"),
        GROUP("group"),
        COMPETITION_RAW("competitionRaw"),
        /**
         * This constant reads the JSON key competition, while COMPETITION_RAW reads
         * competitionRaw.
         */
        COMPETITION_NAME("competition");

        private final String mValue;

        KEY(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }

    }

}
