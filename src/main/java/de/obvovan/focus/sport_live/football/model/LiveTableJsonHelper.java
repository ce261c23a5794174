/*
 * Reads the "teams" array of a live table JSON object and wraps each element as a
 * TeamInfoJsonHelper row, parsing again on each call.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTableJsonHelper extends JsonHelper {

    public LiveTableJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Yields null when the array is null or empty. Otherwise it yields one TeamInfo per element in
     * array order, and an element that is not an object is passed on as the null that
     * optJSONObject returns.
     */
    public TeamInfo[] getTeamInfos() {
        TeamInfo[] teamInfos = null;
        JSONArray jsonTeamInfos = getJSONArray(KEY.TEAMS, null);
        if (jsonTeamInfos != null && jsonTeamInfos.length() > 0) {
            teamInfos = new TeamInfo[jsonTeamInfos.length()];
            for (int i = 0; i < teamInfos.length; i++) {
                teamInfos[i] = new TeamInfoJsonHelper(jsonTeamInfos.optJSONObject(i));
            }
        }
        return teamInfos;
    }

    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        TEAMS("teams");

        private final String mValue;

        KEY(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
