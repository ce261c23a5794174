/*
 * Exposes a constructors championship JSON object through the ConstructorsChampionship interface.
 * getStandings wraps each entry of the "standings" array in a ConstructorsStandingJsonHelper and
 * keeps the array order.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConstructorsChampionshipJsonHelper extends JsonHelper implements ConstructorsChampionship {

	private enum KEY implements JSON_KEY_ENUM {
		SUCCESS("success"), STANDINGS("standings");

		private final String mValue;

		private KEY(String value) {
			this.mValue = value;
		}

		@Override
		public String getValue() {
			return mValue;
		}
	}

	public ConstructorsChampionshipJsonHelper(JSONObject json) {
		super(json);
	}

	@Override
	public List<ConstructorsStanding> getStandings() {
		// Builds a new list on every call. A missing or empty array gives an empty list, never
		// null.
		List<ConstructorsStanding> sessionTerms = new ArrayList<ConstructorsStanding>();
		JSONArray jsonArray = getJSONArray(KEY.STANDINGS, null);
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				sessionTerms.add(new ConstructorsStandingJsonHelper(jsonArray.optJSONObject(i)));
			}
		}
		return sessionTerms;
	}
}
