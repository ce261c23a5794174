/*
 * Top-level banner model: it checks ten fixed keys in a JSON object, wraps each one present in a
 * competition helper (nine football, one racing), and counts how many it found. Instances come
 * either from JSON or from a Parcel. On the parcel path, writeToParcel writes the base JsonHelper
 * data, then the ten children in one fixed order, then the count. The Parcel constructor must read
 * them back in exactly that order. Absent competitions stay null on both paths.
 */
package de.obvovan.focus.sport_live.pager.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class SportLiveBannerJsonHelper extends JsonHelper implements Parcelable {

	/**
	 * Unlike the child helpers, restore goes through the private Parcel constructor, which reads
	 * nested parcelables instead of reparsing.
	 */
	public static final Creator<SportLiveBannerJsonHelper> CREATOR = new Creator<SportLiveBannerJsonHelper>() {
		@Override
		public SportLiveBannerJsonHelper createFromParcel(Parcel in) {
			return new SportLiveBannerJsonHelper(in);
		}

		@Override
		public SportLiveBannerJsonHelper[] newArray(int size) {
			return new SportLiveBannerJsonHelper[size];
		}
	};

	/**
	 * Ranges from 0 to 10, one per competition key found during JSON parsing; on restore it is
	 * read back from the parcel, not recounted.
	 */
	private int numberOfCompetitions = 0;
	private SportLiveBannerFootballCompetitionJsonHelper primeraDivision;
	private SportLiveBannerFootballCompetitionJsonHelper premierLeague;
	private SportLiveBannerFootballCompetitionJsonHelper europaLeague;
	private SportLiveBannerFootballCompetitionJsonHelper championsLeague;
	private SportLiveBannerFootballCompetitionJsonHelper bundesliga;
	private SportLiveBannerFootballCompetitionJsonHelper bundesliga2;
	private SportLiveBannerFootballCompetitionJsonHelper dfbPokal;
	private SportLiveBannerFootballCompetitionJsonHelper wmQuali;
	private SportLiveBannerF1CompetitionJsonHelper formula1;
	private SportLiveBannerFootballCompetitionJsonHelper wm;

	/**
	 * Read order must mirror writeToParcel field for field; it differs from the JSON parse order,
	 * and swapping two reads would put one league's data into another's field.
	 */
	private SportLiveBannerJsonHelper(Parcel in) {
		super(in);
		primeraDivision = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		premierLeague = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		europaLeague = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		championsLeague = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		bundesliga = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		bundesliga2 = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		dfbPokal = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		wmQuali = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		// The only racing helper, so it needs its own class's loader to be found in the parcel.
		formula1 = in.readParcelable(SportLiveBannerF1CompetitionJsonHelper.class.getClassLoader());
		wm = in.readParcelable(SportLiveBannerFootballCompetitionJsonHelper.class.getClassLoader());
		// Read last because writeToParcel writes it after all ten children.
		numberOfCompetitions = in.readInt();
	}

	/**
	 * Each key is checked on its own, so any subset may be present; for example, JSON holding only
	 * BUNDESLIGA and FORMULA1 sets bundesliga and formula1, leaves the other eight null and makes
	 * the count 2.
	 */
	public SportLiveBannerJsonHelper(JSONObject json) {
		super(json);

		// A null default means a missing key leaves the field null and the count unchanged.
		JSONObject jsonObject = getJSONObject(KEY.CHAMPIONS_LEAGUE, null);
		if (jsonObject != null) {
			championsLeague = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.EUROPA_LEAGUE, null);
		if (jsonObject != null) {
			europaLeague = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.PREMIER_LEAGUE, null);
		if (jsonObject != null) {
			premierLeague = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.PRIMERA_DIVISION, null);
		if (jsonObject != null) {
			primeraDivision = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.BUNDESLIGA, null);
		if (jsonObject != null) {
			bundesliga = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.BUNDESLIGA2, null);
		if (jsonObject != null) {
			bundesliga2 = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.DFB_POKAL, null);
		if (jsonObject != null) {
			dfbPokal = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.WM_QUALI, null);
		if (jsonObject != null) {
			wmQuali = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.FORMULA1, null);
		if (jsonObject != null) {
			formula1 = new SportLiveBannerF1CompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}

		jsonObject = getJSONObject(KEY.WM, null);
		if (jsonObject != null) {
			wm = new SportLiveBannerFootballCompetitionJsonHelper(jsonObject);
			numberOfCompetitions++;
		}
	}

	public SportLiveBannerFootballCompetitionJsonHelper getChampionsLeague() {
		return championsLeague;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getPrimeraDivision() {
		return primeraDivision;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getPremierLeague() {
		return premierLeague;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getEuropaLeague() {
		return europaLeague;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getBundesliga() {
		return bundesliga;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getBundesliga2() {
		return bundesliga2;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getDfbPokal() {
		return dfbPokal;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getWmQuali() {
		return wmQuali;
	}

	public SportLiveBannerF1CompetitionJsonHelper getFormula1() {
		return formula1;
	}

	public SportLiveBannerFootballCompetitionJsonHelper getWm() {
		return wm;
	}

	/**
	 * Equals the number of non-null competition getters after JSON parsing, and keeps that value
	 * through a parcel round trip.
	 */
	public int getNumberOfCompetitions() {
		return numberOfCompetitions;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base data must come first, since the Parcel constructor's super(in) consumes it
		// before any child is read.
		super.writeToParcel(dest, flags);
		// writeParcelable accepts null and readParcelable then returns null, so missing
		// competitions survive the round trip as null.
		dest.writeParcelable(primeraDivision, flags);
		dest.writeParcelable(premierLeague, flags);
		dest.writeParcelable(europaLeague, flags);
		dest.writeParcelable(championsLeague, flags);
		dest.writeParcelable(bundesliga, flags);
		dest.writeParcelable(bundesliga2, flags);
		dest.writeParcelable(dfbPokal, flags);
		dest.writeParcelable(wmQuali, flags);
		dest.writeParcelable(formula1, flags);
		dest.writeParcelable(wm, flags);
		// Written last to match the final readInt in the Parcel constructor.
		dest.writeInt(numberOfCompetitions);
	}

	/**
	 * Each JSON key is the upper-case constant name itself, unlike the lower-case keys of the
	 * competition helpers.
	 */
	private enum KEY implements JsonHelper.JSON_KEY_ENUM {
		CHAMPIONS_LEAGUE("CHAMPIONS_LEAGUE"),
		PREMIER_LEAGUE("PREMIER_LEAGUE"),
		EUROPA_LEAGUE("EUROPA_LEAGUE"),
		PRIMERA_DIVISION("PRIMERA_DIVISION"),
		BUNDESLIGA("BUNDESLIGA"),
		BUNDESLIGA2("BUNDESLIGA2"),
		DFB_POKAL("DFB_POKAL"),
		WM_QUALI("WM_QUALI"),
		FORMULA1("FORMULA1"),
		WM("WM");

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
