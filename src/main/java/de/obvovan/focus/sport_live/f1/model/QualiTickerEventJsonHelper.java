/*
 * Wraps one qualifying ticker event. The name is read directly, and the eventEntries array is
 * turned into QualiTickerEventEntryJsonHelper wrappers in array order.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualiTickerEventJsonHelper extends JsonHelper implements QualiTickerEvent {

    public QualiTickerEventJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEventName() {
        return getString(KEY.EVENT_NAME, null);
    }

    @Override
    public List<QualiTickerEventEntry> getEventEntries() {
        List<QualiTickerEventEntry> events = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(KEY.EVENT_ENTRIES, null);
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                events.add(new QualiTickerEventEntryJsonHelper(jsonArray.optJSONObject(i)));
            }
        }
        return events;
    }

    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        EVENT_ENTRIES("eventEntries"),
        EVENT_NAME("eventName");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
