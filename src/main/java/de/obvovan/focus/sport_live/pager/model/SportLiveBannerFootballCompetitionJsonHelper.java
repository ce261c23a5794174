/*
 * Wraps the JSON of one football competition, keeping its "timestamp" string and turning each
 * entry of its "games" array into a Game. Parcel restore reads the JSON string back and runs the
 * same constructor, so the games list is rebuilt by parsing.
 */
package de.obvovan.focus.sport_live.pager.model;

import android.os.Parcel;

import de.obvovan.focus.sport_live.football.model.Game;
import de.obvovan.focus.sport_live.football.model.GameJsonHelper;
import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportLiveBannerFootballCompetitionJsonHelper extends JsonHelper {
	/**
	 * JsonHelper writes the whole JSON, so the restored helper is built from it again, with its
	 * games and all.
	 */
	public static final Creator<SportLiveBannerFootballCompetitionJsonHelper> CREATOR = new Creator<SportLiveBannerFootballCompetitionJsonHelper>() {
		@Override
		public SportLiveBannerFootballCompetitionJsonHelper createFromParcel(Parcel in) {
			return new SportLiveBannerFootballCompetitionJsonHelper(fromString(in.readString()));
		}

		@Override
		public SportLiveBannerFootballCompetitionJsonHelper[] newArray(int size) {
			return new SportLiveBannerFootballCompetitionJsonHelper[size];
		}
	};

	/**
	 * Null when the key is absent.
	 */
	private String timestamp;
	/**
	 * Initialised here, so the list is never null; with no games in the JSON it stays empty.
	 */
	private List<Game> games = new ArrayList<>();

	SportLiveBannerFootballCompetitionJsonHelper(JSONObject json) {
		super(json);
		timestamp = getString(KEY.TIMESTAMP, null);
		final JSONArray jsonArray = getJSONArray(KEY.GAMES, null);
		if (jsonArray != null && jsonArray.length() > 0) {
			final int numberOfGames = jsonArray.length();
			for (int i = 0; i < numberOfGames; i++) {
				// GameJsonHelper is stored as a Game, so it must be a subtype of Game; an entry
				// that is not an object reaches it as null.
				games.add(new GameJsonHelper(jsonArray.optJSONObject(i)));
			}
		}
	}
	public String getTimestamp() { return timestamp; }
	/**
	 * Returns the stored list itself, so a caller that adds or removes games changes this helper's
	 * state.
	 */
	public List<Game> getGames() {
		return games;
	}

	private enum KEY implements JsonHelper.JSON_KEY_ENUM {
		TIMESTAMP("timestamp"),
		GAMES("games");

		private final String value;

		private KEY(String value) {
			this.value = value;
		}

		@Override
		public String getValue() {
			return value;
		}
	}
}
