/*
 * Exposes a GP calendar JSON object as a list of days. Each entry of its "events" array, read
 * through the SESSION_TERMS key, is wrapped in a GpDayJsonHelper in array order.
 */
package de.obvovan.focus.sport_live.f1.model;

import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GpCalendarJsonHelper extends JsonHelper implements GpCalendar {

	private enum KEY implements JSON_KEY_ENUM {
		SESSION_TERMS("events");

		private final String mValue;

		private KEY(String value) {
			this.mValue = value;
		}

		@Override
		public String getValue() {
			return mValue;
		}
	}

	public GpCalendarJsonHelper(JSONObject json) {
		super(json);
	}

	@Override
	public List<GpDay> getDays() {
		// Builds a new list on every call. A missing or empty "events" array gives an empty list.
		List<GpDay> calendarEvents = new ArrayList<GpDay>();
		JSONArray jsonArray = getJSONArray(KEY.SESSION_TERMS, null);
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				calendarEvents.add(new GpDayJsonHelper(jsonArray.optJSONObject(i)));
			}
		}
		return calendarEvents;
	}

}
