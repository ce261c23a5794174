/*
 * Reads one constructors standing row from its JSON object. Each getter looks up one key as a
 * string and passes null as the fallback.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class ConstructorsStandingJsonHelper extends JsonHelper implements ConstructorsStanding {

	private enum KEY implements JSON_KEY_ENUM {
		TEAM_NAME("teamName"), TEAM_POSITION("teamPosition"), TEAM_ENGINE("teamEngine"), VICTORIES("victories"), POINTS("points"), POSITION("position"), CONSTRUCTOR_ID("constructorId"), TEAM_CAR("teamCar");

		private final String mValue;

		private KEY(String value) {
			this.mValue = value;
		}

		@Override
		public String getValue() {
			return mValue;
		}
	}

	public ConstructorsStandingJsonHelper(JSONObject json) {
		super(json);
	}

	@Override
	public String getTeamName() {
		return getString(KEY.TEAM_NAME, null);
	}

	@Override
	public String getPosition() {
		// Reads "position", not "teamPosition"; both keys are declared above.
		return getString(KEY.POSITION, null);
	}

	@Override
	public String getVictories() {
		return getString(KEY.VICTORIES, null);
	}

	@Override
	public String getPoints() {
		return getString(KEY.POINTS, null);
	}
}
