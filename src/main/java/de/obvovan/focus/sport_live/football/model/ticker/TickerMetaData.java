/*
 * Keeps a compact summary of a game: event id, home and away team ids, competition and whether the
 * game has ended. Instances come only from createFromGame, because the no-arg constructor is
 * private, and they can be passed on as a Parcelable. The competition is parcelled as its enum
 * ordinal, with -1 standing for null.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.sport_live.football.model.Competition;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;

public class TickerMetaData implements Parcelable {

    private String eventId;
    private boolean eventFinished;
    private String teamAwayId;
    private String teamHomeId;
    private Competition competition;

    /**
     * Returns null when the game or either team is missing; otherwise it copies both team ids, the
     * competition and the event id, and marks the event finished only when the status maps to
     * FULL.
     */
    public static TickerMetaData createFromGame(GameEntity game) {
        if (game != null) {
            TeamEntity teamAway = game.getTeamAway();
            TeamEntity teamHome = game.getTeamHome();
            if (teamAway != null && teamHome != null) {
                TickerMetaData instance = new TickerMetaData();
                instance.teamAwayId = teamAway.getId();
                instance.teamHomeId = teamHome.getId();
                instance.competition = game.getCompetition();
                instance.eventId = game.getEventId();
                instance.eventFinished = game.getGameStatus() == GameStatus.FULL;
                return instance;
            }
        }
        return null;
    }

    private TickerMetaData() {}

    /**
     * Reads fields in the same order writeToParcel writes them; the boolean travels as one byte,
     * where any nonzero value means true.
     */
    protected TickerMetaData(Parcel in) {
        eventId = in.readString();
        eventFinished = in.readByte() != 0;
        teamAwayId = in.readString();
        teamHomeId = in.readString();
        int tmpCompetition = in.readInt();
        // -1 restores null; any other value indexes Competition.values(), so ordinal 2 gives the
        // third constant, which relies on both sides using the same Competition constant order.
        competition = tmpCompetition == -1 ? null : Competition.values()[tmpCompetition];
    }

    public String getEventId() {
        return eventId;
    }

    public boolean isEventFinished() {
        return eventFinished;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeByte(eventFinished ? (byte) 1 : (byte) 0);
        dest.writeString(teamAwayId);
        dest.writeString(teamHomeId);
        // Writes the ordinal rather than the constant, with -1 marking a missing competition for
        // the constructor to restore as null.
        dest.writeInt(competition == null ? -1 : competition.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TickerMetaData> CREATOR = new Parcelable.Creator<TickerMetaData>() {
        @Override
        public TickerMetaData createFromParcel(Parcel source) {
            return new TickerMetaData(source);
        }

        @Override
        public TickerMetaData[] newArray(int size) {
            return new TickerMetaData[size];
        }
    };
}
