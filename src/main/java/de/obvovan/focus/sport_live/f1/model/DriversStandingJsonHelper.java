/*
 * Reads one drivers standing row from its JSON object. Each getter looks up a single key as a
 * string with null as the fallback. Nothing is parsed or stored up front, so each call goes back
 * to the wrapped object.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class DriversStandingJsonHelper extends JsonHelper implements DriversStanding {

	private enum KEY implements JSON_KEY_ENUM {
		DRIVER_STATUS("driverStatus"), TIME("time"), POSITION("position"), TEAM_NAME("teamName"), LAPS("laps"), PIT_STOPS("pitStops"), DRIVER_FIRST_NAME("driverFirstName"), DRIVER_LAST_NAME("driverLastName"), DRIVER_NAME("driverName"), DRIVER_NATIONALITY("driverNationality"), DRIVER_ID("driverId"), VICTORIES("victories"), STARTING_NUMBER(
				"startingNumber"), POINTS("points"), CONSTRUCTOR_ID("constructorId"), TEAM_CAR("teamCar"), TEAM_ENGINE("teamEngine");

		private final String mValue;

		private KEY(String value) {
			this.mValue = value;
		}

		@Override
		public String getValue() {
			return mValue;
		}
	}

	public DriversStandingJsonHelper(JSONObject json) {
		super(json);
	}

	@Override
	public String getTeamName() {
		return getString(KEY.TEAM_NAME, null);
	}

	@Override
	public String getPosition() {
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

	/**
	 * Not part of DriversStanding, so callers need this concrete type to reach it. It reads only
	 * "driverLastName".
	 */
	public String getDriverLastName() {
		return getString(KEY.DRIVER_LAST_NAME, null);
	}

	@Override
	public String getDriverNationality() {
		return getString(KEY.DRIVER_NATIONALITY, null);
	}

	@Override
	public String getDriverId() {
		return getString(KEY.DRIVER_ID, null);
	}

	@Override
	public String getDriverName() {
		// Reads the single "driverName" key; the result is not built from the first and last name
		// keys.
		return getString(KEY.DRIVER_NAME, null);
	}

	@Override
	public String getTime() {
		return getString(KEY.TIME, null);
	}
}
