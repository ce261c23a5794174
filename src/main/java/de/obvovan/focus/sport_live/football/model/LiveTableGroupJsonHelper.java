/*
 * Reads one group of a live table from JSON: its teams array becomes TeamInfo objects backed by
 * TeamInfoJsonHelper, and its groupName is returned as text.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTableGroupJsonHelper extends JsonHelper implements LiveTableGroup {

    public LiveTableGroupJsonHelper(final JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public TeamInfo[] getTeamInfos() {
        // Nothing is cached: each call rebuilds the array from the teams key. A missing or empty
        // array returns null rather than an empty array.
        TeamInfo[] teamInfos = null;

        final JSONArray teamInfosArray = getJSONArray(KEY.TEAMS, null);

        if ((teamInfosArray != null) && (teamInfosArray.length() > 0)) {
            teamInfos = new TeamInfo[teamInfosArray.length()];
            for (int i = 0; i < teamInfos.length; i++) {
                // An element that is not an object reaches TeamInfoJsonHelper as null through
                // optJSONObject.
                teamInfos[i] = new TeamInfoJsonHelper(teamInfosArray.optJSONObject(i));
            }
        }

        return teamInfos;
    }

    @Override
    public String getGroupName() {
        // Passes null as the default for an absent groupName key.
        return getString(KEY.GROUP_NAME, null);
    }

    private enum KEY implements JSON_KEY_ENUM {
        TEAMS("teams"),
        GROUP_NAME("groupName");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
