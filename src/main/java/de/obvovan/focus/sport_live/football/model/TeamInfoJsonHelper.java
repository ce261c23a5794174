/*
 * Backs a table row with a JSON object and reads each count from it on every call, giving
 * getString a null default. The nested "team" object is wrapped as a TeamJsonHelper. Nothing is
 * cached, so the JSON object stays the single source of the values.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class TeamInfoJsonHelper extends JsonHelper implements TeamInfo {

    public TeamInfoJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getGoals() {
        return getString(KEY.GOALS, null);
    }

    @Override
    public String getRank() {
        return getString(KEY.RANK, null);
    }

    @Override
    public String getGamesPlayed() {
        return getString(KEY.GAMES_PLAYED, null);
    }

    @Override
    public String getGoalsConceded() {
        return getString(KEY.GOALS_CONCEDED, null);
    }

    @Override
    public String getPoints() {
        return getString(KEY.POINTS, null);
    }

    @Override
    public Team getTeam() {
        JSONObject jsonTeam = getJSONObject(KEY.TEAM, null);
        return jsonTeam != null ? new TeamJsonHelper(jsonTeam) : null;
    }

    @Override
    public String getGoalDiff() {
        return getString(KEY.GOAL_DIFF, null);
    }

    @Override
    public String getWon() {
        return getString(KEY.WON, null);
    }

    @Override
    public String getLost() {
        return getString(KEY.LOST, null);
    }

    @Override
    public String getDrawn() {
        return getString(KEY.DRAWN, null);
    }

    /**
     * Key names as the table JSON spells them, for instance "goalDiff" and "gamesPlayed".
     */
    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        GOALS("goals"),
        RANK("rank"),
        DRAWN("drawn"),
        LOST("lost"),
        WON("won"),
        GOAL_DIFF("goalDiff"),
        GAMES_PLAYED("gamesPlayed"),
        GOALS_CONCEDED("goalsConceded"),
        POINTS("points"),
        TEAM("team");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
