/*
 * Wraps one qualifying ticker entry JSONObject. It reads text and minutesLeft afresh on each call,
 * passing null as the default.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class QualiTickerEventEntryJsonHelper extends JsonHelper implements QualiTickerEventEntry {

    public QualiTickerEventEntryJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getText() {
        return getString(KEY.TEXT, null);
    }

    @Override
    public String getMinutesLeft() {
        // minutesLeft is returned as the raw string. No numeric parsing happens here, so any
        // formatting is left to the caller.
        return getString(KEY.MINUTES_LEFT, null);
    }

    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        TEXT("text"),
        ROUND_NAME("roundName"),
        EVENT_TYPE("eventType"),
        MINUTES_LEFT("minutesLeft"),
        EVENT_ID("eventId");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
