/*
 * Wraps ticker JSON, turning the "events" array into EventJsonHelper objects and the "game" object
 * into a GameJsonHelper, each built fresh on every call.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class TickerJsonHelper extends JsonHelper implements Ticker {

    public TickerJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Event[] getEvents() {
        Event[] events = null;
        JSONArray jsonEvents = getJSONArray(KEY.EVENTS, null);
        if (jsonEvents != null && jsonEvents.length() > 0) {
            events = new Event[jsonEvents.length()];
            for (int i = 0; i < events.length; i++) {
                events[i] = new EventJsonHelper(jsonEvents.optJSONObject(i));
            }
        }
        return events;
    }

    @Override
    public Game getGame() {
        JSONObject jsonGame = getJSONObject(KEY.GAME, null);
        return jsonGame != null ? new GameJsonHelper(jsonGame) : null;
    }

    private enum KEY implements JSON_KEY_ENUM {
        EVENTS("events"),
        GAME("game");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }


}
