/*
 * Wraps the JSON of one racing competition and, when built, turns its "gpInfos" and "standings"
 * objects and each entry of its "events" array into typed helpers. Parcel restore reads the JSON
 * back as a string and runs the same constructor, so these parts are parsed again from the JSON
 * rather than stored in the parcel themselves. The getters return the parsed parts, and the events
 * array comes back as a copy.
 */
package de.obvovan.focus.sport_live.pager.model;

import android.os.Parcel;

import de.obvovan.focus.sport_live.f1.model.GpOverviewInfoJsonHelper;
import de.obvovan.focus.sport_live.f1.model.GpSessionTermJsonHelper;
import de.obvovan.focus.sport_live.f1.model.TickerStandingsJsonHelper;
import de.obvovan.focus.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportLiveBannerF1CompetitionJsonHelper extends JsonHelper {

	/**
	 * JsonHelper writes the whole JSON, so the restored helper is built from it again, with its
	 * events and all.
	 */
	public static final Creator<SportLiveBannerF1CompetitionJsonHelper> CREATOR = new Creator<SportLiveBannerF1CompetitionJsonHelper>() {
		@Override
		public SportLiveBannerF1CompetitionJsonHelper createFromParcel(Parcel in) {
			// Package-private constructor reached from here, so every restored instance passes
			// through the same null checks as a freshly parsed one.
			return new SportLiveBannerF1CompetitionJsonHelper(fromString(in.readString()));
		}

		@Override
		public SportLiveBannerF1CompetitionJsonHelper[] newArray(int size) {
			return new SportLiveBannerF1CompetitionJsonHelper[size];
		}
	};

	private GpOverviewInfoJsonHelper gpInfos;
	private TickerStandingsJsonHelper standings;
	/**
	 * Stays null when the key is missing or the array is empty, so callers see null and never a
	 * zero-length array.
	 */
	private GpSessionTermJsonHelper[] events;

	SportLiveBannerF1CompetitionJsonHelper(JSONObject json) {
		super(json);

		JSONObject jsonObject = getJSONObject(KEY.GP_INFOS, null);
		if (jsonObject != null) {
			gpInfos = new GpOverviewInfoJsonHelper(jsonObject);
		}

		jsonObject = getJSONObject(KEY.STANDINGS, null);
		if (jsonObject != null) {
			standings = new TickerStandingsJsonHelper(jsonObject);
		}

		final JSONArray jsonArray = getJSONArray(KEY.EVENTS, null);
		if (jsonArray != null && jsonArray.length() > 0) {
			final int numberOfEvents = jsonArray.length();
			events = new GpSessionTermJsonHelper[numberOfEvents];
			for (int i = 0; i < numberOfEvents; i++) {
				// optJSONObject yields null for an entry that is not an object, and that null is
				// handed on to the helper as it is.
				events[i] = new GpSessionTermJsonHelper(jsonArray.optJSONObject(i));
			}
		}
	}

	public GpOverviewInfoJsonHelper getGpInfos() {
		return gpInfos;
	}

	public TickerStandingsJsonHelper getStandings() {
		return standings;
	}

	/**
	 * Returns a shallow copy: a caller can reorder or replace slots without touching the stored
	 * array, but the helpers inside are shared; a null field gives null.
	 */
	public GpSessionTermJsonHelper[] getEvents() {
		final GpSessionTermJsonHelper[] copyOfEvents;
		if (events == null) {
			copyOfEvents = null;
		} else {
			final int length = events.length;
			copyOfEvents = new GpSessionTermJsonHelper[length];
			System.arraycopy(events, 0, copyOfEvents, 0, length);
		}
		return copyOfEvents;
	}

	private enum KEY implements JsonHelper.JSON_KEY_ENUM {
		GP_INFOS("gpInfos"),
		STANDINGS("standings"),
		EVENTS("events");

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
