/*
 * Reads a time slot from a JSON object through the JsonHelper base, turning its games array into
 * GameJsonHelper objects.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeSlotJsonHelper extends JsonHelper implements TimeSlot {

    private enum KEY implements JSON_KEY_ENUM {
        GAMES("games"),
        DATE("date"),
        ROUND_NAME("roundName");

        private final String mValue;

        KEY(String value) {
            mValue = value;
        }

        @Override
        public String getValue() {
            return mValue;
        }
    }

    public TimeSlotJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Game[] getGames() {
        Game[] games = null;
        JSONArray jsonArray = getJSONArray(KEY.GAMES, null);

        if (jsonArray != null && jsonArray.length() > 0) {
            games = new Game[jsonArray.length()];

            for (int i = 0; i < games.length; i++) {
                games[i] = new GameJsonHelper(jsonArray.optJSONObject(i));
            }
        }

        return games;
    }
}
