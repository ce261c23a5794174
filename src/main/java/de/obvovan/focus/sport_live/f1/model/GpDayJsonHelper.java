/*
 * Reads one GP calendar day from its JSON object for the GpDay interface. String fields come back
 * as stored, the time status is mapped onto the TimeStatus enum, and the start and end timestamps
 * are read as boxed Longs. Every getter passes null as the fallback.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class GpDayJsonHelper extends JsonHelper implements GpDay {

	private enum KEY implements JSON_KEY_ENUM {
		TIME_STATUS("timeStatus"), START_END_TIME("startEndTime"), START_TIMESTAMP("startTimestamp"), END_TIMESTAMP("endTimestamp"), GP_NUMBER("gpNumber"), COUNTRY_NAME_SHORT("countryNameShort"), LOCATION("location");

		private final String mValue;

		private KEY(String value) {
			this.mValue = value;
		}

		@Override
		public String getValue() {
			return mValue;
		}
	}

	public GpDayJsonHelper(JSONObject json) {
		super(json);
	}

	/**
	 * A missing time status, or one that is not an exact TimeStatus constant name, gives null.
	 */
	@Override
	public TimeStatus getTimeStatus() {
		String value = getString(KEY.TIME_STATUS, null);
		if (value == null) {
			return null;
		}
		try {
			return TimeStatus.valueOf(value);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public String getLocation() {
		return getString(KEY.LOCATION, null);
	}

	@Override
	public String getGpNumber() {
		return getString(KEY.GP_NUMBER, null);
	}

	@Override
	public String getStartEndTime() {
		return getString(KEY.START_END_TIME, null);
	}

	@Override
	public String getCountryNameShort() {
		return getString(KEY.COUNTRY_NAME_SHORT, null);
	}

	@Override
	public Long getStartTimestamp() {
		// The boxed Long with a null fallback lets a missing timestamp stay distinct from 0.
		return getLong(KEY.START_TIMESTAMP, null);
	}

	@Override
	public Long getEndTimestamp() {
		return getLong(KEY.END_TIMESTAMP, null);
	}
}
