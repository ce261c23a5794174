/*
 * Backs the Player view with a JSON object, reading each field from it on every getter call rather
 * than copying values at construction. Every getter hands getString an empty-string default,
 * unlike the null defaults used by the team and round helpers.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class PlayerJsonHelper extends JsonHelper implements Player {

    public PlayerJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getGoals() {
        return getString(KEY.GOALS, "");
    }

    @Override
    public String getRank() {
        return getString(KEY.RANK, "");
    }

    @Override
    public String getPlayerId() {
        return getString(KEY.PLAYER_ID, "");
    }

    @Override
    public String getPlayerName() {
        return getString(KEY.PLAYER_NAME, "");
    }

    @Override
    public String getTeamId() {
        return getString(KEY.TEAM_ID, "");
    }

    @Override
    public String getTeamName() {
        return getString(KEY.TEAM_NAME, "");
    }

    @Override
    public String getPosition() {
        return getString(KEY.POSITION, "");
    }

    /**
     * Maps each field to its JSON key name. getValue supplies the string that JsonHelper looks up,
     * so renaming a constant is harmless, but changing its value changes which key is read.
     */
    private enum KEY implements JSON_KEY_ENUM {
        GOALS("goals"),
        POSITION("position"),
        RANK("rank"),
        TEAM_ID("teamId"),
        PLAYER_ID("playerId"),
        TEAM_NAME("teamName"),
        PLAYER_NAME("playerName"),
        PARITY("parity");

        private final String value;

        KEY(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
