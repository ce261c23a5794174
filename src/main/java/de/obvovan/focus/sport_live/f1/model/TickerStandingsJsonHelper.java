/*
 * Wraps the standings object of a race or qualifying ticker, and both QualiTickerJsonHelper and
 * RaceTickerJsonHelper create it. The ranking array becomes DriversStandingJsonHelper wrappers,
 * and the session name is read on demand.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TickerStandingsJsonHelper extends JsonHelper implements TickerStandings {

    public TickerStandingsJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * getSessionName is not part of TickerStandings, so it can be reached only through this
     * concrete class.
     */
    public String getSessionName() {
        return getString(KEY.SESSION_NAME, null);
    }

    @Override
    public List<DriversStanding> getRanking() {
        List<DriversStanding> standings = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(KEY.RANKING, null);
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                standings.add(new DriversStandingJsonHelper(jsonArray.optJSONObject(i)));
            }
        }
        return standings;
    }

    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        RANKING("ranking"),
        SESSION_NAME("sessionName"),
        SESSION_NAME_SHORT("sessionNameShort"),
        GP_NUMBER("gpNumber"),
        START_DATE("startDate"),
        START_END_TIME("startEndTime"),
        END_DATE("endDate");

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
