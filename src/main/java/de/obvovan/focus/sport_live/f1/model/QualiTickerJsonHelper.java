/*
 * Top of the qualifying ticker tree. It wraps the standings object in TickerStandingsJsonHelper
 * and each element of the events array in QualiTickerEventJsonHelper, which in turn wraps its own
 * entries. The wrappers are built fresh on every getter call.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualiTickerJsonHelper extends JsonHelper implements QualiTicker {


    public QualiTickerJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public List<QualiTickerEvent> getQualiTickerEvents() {
        List<QualiTickerEvent> events = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(KEY.EVENTS, null);
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                events.add(new QualiTickerEventJsonHelper(jsonArray.optJSONObject(i)));
            }
        }
        return events;
    }

    /**
     * Returns null, not a wrapper, when getJSONObject yields null for standings, so callers must
     * check for null.
     */
    public TickerStandings getStandings() {
        JSONObject jsonObject = getJSONObject(KEY.STANDINGS, null);
        return jsonObject != null ? new TickerStandingsJsonHelper(jsonObject) : null;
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
