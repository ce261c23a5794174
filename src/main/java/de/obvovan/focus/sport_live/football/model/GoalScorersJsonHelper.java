/*
 * Turns the goalScorers array of a JSON object into Player objects, each backed by a
 * PlayerJsonHelper.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoalScorersJsonHelper extends JsonHelper implements GoalScorers {

    public GoalScorersJsonHelper(final JSONObject jsonObject) {
        super(jsonObject);
    }

    public List<Player> getPlayers() {
        // A missing or empty array yields an empty list, never null. A new list is built on every
        // call, so changing it does not affect later calls.
        List<Player> players = new ArrayList<Player>();
        final JSONArray goalScorersArray = getJSONArray(KEY.GOAL_SCORERS, null);
        int size = goalScorersArray != null ? goalScorersArray.length() : 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to PlayerJsonHelper.
                players.add(new PlayerJsonHelper(goalScorersArray.optJSONObject(i)));
            }
        }

        return players;
    }

    private enum KEY implements JSON_KEY_ENUM {
        GOAL_SCORERS("goalScorers");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
