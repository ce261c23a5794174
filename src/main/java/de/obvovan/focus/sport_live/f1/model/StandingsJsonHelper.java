/*
 * Turns the standings array of a wrapped JSONObject into a list of DriversStandingJsonHelper
 * objects. It implements no model interface, and it reads the key standings, whereas
 * TickerStandingsJsonHelper reads ranking.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandingsJsonHelper extends JsonHelper {

    public StandingsJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Returns a fresh list in array order, empty when standings is absent or empty, and never
     * null.
     */
    public List<DriversStanding> getStandings() {
        List<DriversStanding> sessionTerms = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(KEY.STANDINGS, null);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                sessionTerms.add(new DriversStandingJsonHelper(jsonArray.optJSONObject(i)));
            }
        }
        return sessionTerms;
    }

    private enum KEY implements JSON_KEY_ENUM {
        STANDINGS("standings");

        private final String mValue;

        KEY(String mValue) {
            this.mValue = mValue;
        }

        public String getValue() {
            return mValue;
        }
    }
}
