/*
 * Holds one row of the constructors' standing as Gson fills it from JSON. All four values stay
 * strings exactly as received, so callers parse or format them themselves.
 */
package de.obvovan.focus.sport_live.f1.model.standings;

import com.google.gson.annotations.SerializedName;

/**
 * A team's place in the constructors' championship.
 */
public class ConstructorStandingsEntity {

    /**
     * Kept as a string, so a position that is not a number reaches callers unchanged and does not
     * stop deserialization.
     */
    @SerializedName("position")
    private String position;

    @SerializedName("teamName")
    private String teamName;

    @SerializedName("points")
    private String points;

    @SerializedName("victories")
    private String victories;

    public String getPosition() {
        return position;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPoints() {
        return points;
    }

    public String getVictories() {
        return victories;
    }
}
