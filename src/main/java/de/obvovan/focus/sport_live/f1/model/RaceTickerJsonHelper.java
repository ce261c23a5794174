/*
 * Race counterpart of QualiTickerJsonHelper. Standings go into a TickerStandingsJsonHelper, and
 * each events element goes directly into a RaceTickerEventJsonHelper, so this tree is one level
 * shallower than the qualifying one.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RaceTickerJsonHelper extends JsonHelper implements RaceTicker {

    public RaceTickerJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    public TickerStandings getStandings() {
        // A missing standings object gives null rather than a wrapper.
        JSONObject jsonObject = getJSONObject(KEY.STANDINGS, null);
        return jsonObject != null ? new TickerStandingsJsonHelper(jsonObject) : null;
    }

    /**
     * Builds a new list on each call. An absent or empty events array gives an empty list, and
     * elements that are not objects are wrapped as null through optJSONObject.
     */
    public List<RaceTickerEvent> getRaceTickerEvents() {
        List<RaceTickerEvent> events = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(KEY.EVENTS, null);
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                events.add(new RaceTickerEventJsonHelper(jsonArray.optJSONObject(i)));
            }
        }
        return events;
    }

    private enum KEY implements JSON_KEY_ENUM {
        STANDINGS("standings"),
        EVENTS("events");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
