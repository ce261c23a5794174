/*
 * Wraps a JSON object and turns its rounds array into Round objects, each backed by a
 * RoundJsonHelper over one array element.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllRoundsJsonHelper extends JsonHelper {

    public AllRoundsJsonHelper(final JSONObject jsonObject) {
        super(jsonObject);
    }

    public Round[] getRounds() {
        // A missing or empty rounds array returns null, not an empty array. Elements are read with
        // optJSONObject, so an element that is not an object is passed on as null.
        Round[] rounds = null;

        final JSONArray roundsArray = getJSONArray(KEY.ROUNDS, null);

        if ((roundsArray != null) && (roundsArray.length() > 0)) {
            rounds = new Round[roundsArray.length()];
            for (int i = 0; i < rounds.length; i++) {
                rounds[i] = new RoundJsonHelper(roundsArray.optJSONObject(i));
            }
        }
        return rounds;
    }

    private enum KEY implements JSON_KEY_ENUM {
        ROUNDS("rounds");

        private final String mValue;

        KEY(final String mValue) {
            this.mValue = mValue;
        }

        public String getValue() {
            return mValue;
        }
    }

}
