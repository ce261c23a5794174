/*
 * Builds the squad list from the "squad" array of a team detail JSON object, wrapping each element
 * as a PlayerJsonHelper.
 */
package de.obvovan.focus.sport_live.football.model;

import android.util.Log;

import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailJsonHelper extends JsonHelper implements TeamDetail {

    public TeamDetailJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public List<Player> getSquad() {
        List<Player> squad = new ArrayList<>();
        JSONArray squadArray = getJSONArray(KEY.SQUAD, null);
        if (squadArray != null) {
            for (int i = 0; i < squadArray.length(); i++) {
                try {
                    squad.add(new PlayerJsonHelper(squadArray.getJSONObject(i)));
                } catch (JSONException e) {
                    Log.e(Utils.getLogTag(this, "getSquad"), "Error while parsing squad", e);
                }
            }
        }
        return squad;
    }

    private enum KEY implements JSON_KEY_ENUM {
        SQUAD("squad"),
        PARTICIPANT("participant");

        private final String value;

        KEY(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
