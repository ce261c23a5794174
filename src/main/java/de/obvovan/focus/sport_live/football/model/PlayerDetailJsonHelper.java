/*
 * Adds detail fields to the player JSON wrapper. The inherited PlayerJsonHelper getters cover the
 * shared fields, while the getters here read the extra keys from the same JSON object on each call
 * and pass getString an empty-string default.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class PlayerDetailJsonHelper extends PlayerJsonHelper implements PlayerDetail {

    public PlayerDetailJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getBirthDate() {
        return getString(KEY.BIRTH_DATE, "");
    }

    @Override
    public String getHeight() {
        return getString(KEY.HEIGHT, "");
    }

    @Override
    public String getWeight() {
        return getString(KEY.WEIGHT, "");
    }

    @Override
    public String getMinutesOccurred() {
        return getString(KEY.MINUTES_OCCURRED, "");
    }

    @Override
    public String getFirstName() {
        return getString(KEY.PLAYER_FIRST_NAME, "");
    }

    @Override
    public String getLastName() {
        return getString(KEY.PLAYER_LAST_NAME, "");
    }

    @Override
    public String getPenaltyGoals() {
        return getString(KEY.PENALTY_GOALS, "");
    }

    /**
     * Separate from PlayerJsonHelper's private KEY: an unqualified KEY inside this class resolves
     * to this enum, while the inherited getters keep using the superclass's own enum.
     */
    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        PENALTY_GOALS("penaltyGoals"),
        BIRTH_DATE("birthDate"),
        HEIGHT("height"),
        WEIGHT("weight"),
        MINUTES_OCCURRED("minutesOccurred"),
        PLAYER_NAME("playerName"),
        PLAYER_FIRST_NAME("playerFirstName"),
        PLAYER_LAST_NAME("playerLastName");

        private final String value;

        KEY(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
