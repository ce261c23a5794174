/*
 * Wraps one race ticker event JSONObject, reading text and roundsLeft on each call with null as
 * the default. Unlike qualifying events, it has no nested entry list.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class RaceTickerEventJsonHelper extends JsonHelper implements RaceTickerEvent {

    public RaceTickerEventJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getText() {
        return getString(KEY.TEXT, null);
    }

    @Override
    public String getRoundsLeft() {
        // roundsLeft stays a string, and no conversion to a number happens here.
        return getString(KEY.ROUNDS_LEFT, null);
    }


    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        TEXT("text"),
        ROUNDS_LEFT("roundsLeft"),
        EVENT_TYPE("eventType"),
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
