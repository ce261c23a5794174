/*
 * Turns the "events" and "teams" arrays of a JSON object into lists of strings, building a fresh
 * ArrayList on every call.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionListJsonHelper extends JsonHelper implements SubscriptionList {

    public SubscriptionListJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public List<String> getEventIds() {
        List<String> eventIds = new ArrayList<>();
        JSONArray jsonEventIds = getJSONArray(SubscriptionListJsonHelper.KEY.EVENTS, null);
        if (jsonEventIds != null) {
            for (int i = 0; i < jsonEventIds.length(); i++) {
                eventIds.add(jsonEventIds.optString(i));
            }
        }
        return eventIds;
    }

    @Override
    public List<String> getTeamIds() {
        List<String> teamIds = new ArrayList<>();
        JSONArray jsonTeamIds = getJSONArray(SubscriptionListJsonHelper.KEY.TEAMS, null);
        if (jsonTeamIds != null) {
            for (int i = 0; i < jsonTeamIds.length(); i++) {
                teamIds.add(jsonTeamIds.optString(i));
            }
        }
        return teamIds;
    }

    private enum KEY implements JSON_KEY_ENUM {
        TEAMS("teams"),
        EVENTS("events");

        private final String value;

        KEY(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
