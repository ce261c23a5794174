/*
 * Wraps an optional JSONObject and offers reads that return a caller-given fallback instead of
 * throwing. Static helpers read from any JSONObject, while the protected instance getters read
 * from the wrapped object through keys supplied by JSON_KEY_ENUM implementations. The wrapped
 * object crosses Parcels as its JSON text, and the Parcel constructor restores it through
 * readFromParcel.
 */
package de.obvovan.focus.util;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.util.debug.StackTrace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@SuppressLint("ParcelCreator")
public class JsonHelper implements Parcelable {

	/**
	 * Null means no data; the constructors never store an empty object.
	 */
	protected JSONObject json;

	public JsonHelper() {
		super();
		json = null;
	}

	/**
	 * An empty object is treated like null: new JsonHelper(new JSONObject()) leaves json null, and
	 * every instance getter then returns its fallback.
	 */
	public JsonHelper(JSONObject json) {
		super();
		if (json == null) {
			this.json = null;
		} else if (json.length() == 0) {
			this.json = null;
		} else {
			this.json = json;
		}
	}

	/**
	 * @param json
	 *            json
	 * @param key
	 *            key
	 * @param fallbackValue
	 *            fallback
	 * @return fallback if json or key is null, or no matching json object is
	 *         found
	 */
	public static String getString(JSONObject json, String key, String fallbackValue) {

		// An empty key is treated like null. A missing key makes getString throw JSONException,
		// which is caught and keeps the fallback; numbers and booleans come back as their text.
		if (json != null && StringUtils.isNullOrEmpty(key) == false) {

			try {
				fallbackValue = json.getString(key);
			} catch (JSONException e) {
				if (Utils.isLoggingEnabled()) {
					String logTag = Utils.getLogTag(JsonHelper.class, "getString");
					Log.w(logTag, StackTrace.getLogMessage(e));
				}
			}
		}
		return fallbackValue;
	}

	/**
	 * @param json
	 *            json
	 * @param key
	 *            key
	 * @param fallbackValue
	 *            fallback
	 * @return fallback if json or key is null, or no matching json object is
	 *         found
	 */
	public static Integer getInt(JSONObject json, String key, Integer fallbackValue) {

		if (json != null && StringUtils.isNullOrEmpty(key) == false) {
			try {
				// Numeric strings such as "12" are converted; a value that can't be read as an int
				// throws and keeps the fallback.
				fallbackValue = json.getInt(key);
			} catch (JSONException e) {
				if (Utils.isLoggingEnabled()) {
					String logTag = Utils.getLogTag(JsonHelper.class, "getInt");
					Log.e(logTag, StackTrace.getLogMessage(e));
				}
			}
		}
		return fallbackValue;
	}

	/**
	 * @param json
	 *            json
	 * @param key
	 *            key
	 * @param fallbackValue
	 *            fallback
	 * @return fallback if json or key is null, or no matching json object is
	 *         found
	 */
	public static Boolean getBoolean(JSONObject json, String key, Boolean fallbackValue) {

		if (json != null && StringUtils.isNullOrEmpty(key) == false) {
			try {
				// Boolean values and the strings "true" and "false" succeed; anything else throws
				// and keeps the fallback.
				fallbackValue = json.getBoolean(key);
			} catch (JSONException e) {
				if (Utils.isLoggingEnabled()) {
					String logTag = Utils.getLogTag(JsonHelper.class, "getBoolean");
					Log.e(logTag, StackTrace.getLogMessage(e));
				}
			}
		}
		return fallbackValue;
	}

	/**
	 * @param json
	 *            json
	 * @param key
	 *            key
	 * @param fallbackValue
	 *            fallback
	 * @return fallback if json or key is null, or no matching json object is
	 *         found
	 */
	public static Long getLong(JSONObject json, String key, Long fallbackValue) {

		if (json != null && StringUtils.isNullOrEmpty(key) == false) {
			try {
				fallbackValue = json.getLong(key);
			} catch (JSONException e) {
				if (Utils.isLoggingEnabled()) {
					String logTag = Utils.getLogTag(JsonHelper.class, "getLong");
					Log.e(logTag, StackTrace.getLogMessage(e));
				}
			}
		}
		return fallbackValue;
	}

	/**
	 * Returns null for null input or for text that is not a JSON object, so callers must check the
	 * result.
	 */
	public static JSONObject fromString(String toParse) {
		JSONObject jsonObject = null;
		if (toParse != null) {
			try {
				jsonObject = new JSONObject(toParse);
			} catch (JSONException e) {
				if (Utils.isLoggingEnabled()) {
					String logTag = Utils.getLogTag(JsonHelper.class, "fromString");
					Log.e(logTag, StackTrace.getLogMessage(e));
				}
			}
		}
		return jsonObject;
	}

	public JSONObject getUnderlyingJSONObject() {
		return json;
	}

	public String getUnderlyingJSONObjectAsString() {
		return json != null ? json.toString() : null;
	}

	// Getter
	protected Boolean getBoolean(JSON_KEY_ENUM key_enum, Boolean returnOnFail) {

		// isNull is true both for a missing key and for an explicit JSON null, and only then is
		// returnOnFail kept. A value that is present but can't be converted yields the opt default
		// instead, e.g. {"flag":"maybe"} gives false, not returnOnFail.
		if (json != null) {
			String key = key_enum.getValue();

			if (json.isNull(key) == false) {
				returnOnFail = json.optBoolean(key);
			}
		}
		return returnOnFail;
	}

	protected Integer getInteger(JSON_KEY_ENUM key_enum, Integer returnOnFail) {

		if (json != null) {
			String key = key_enum.getValue();

			if (json.isNull(key) == false) {
				// As with getBoolean, a present but unconvertible value such as "abc" returns 0
				// rather than returnOnFail.
				returnOnFail = json.optInt(key);
			}
		}

		return returnOnFail;
	}

	protected Long getLong(JSON_KEY_ENUM key_enum, Long returnOnFail) {

		if (json != null) {
			String key = key_enum.getValue();

			if (json.isNull(key) == false) {
				// An unconvertible value returns 0L here, not returnOnFail.
				returnOnFail = json.optLong(key);
			}
		}

		return returnOnFail;
	}

	protected Double getDouble(JSON_KEY_ENUM key_enum, Double returnOnFail) {

		if (json != null) {
			String key = key_enum.getValue();

			if (json.isNull(key) == false) {
				// An unconvertible value returns NaN here, not returnOnFail.
				returnOnFail = json.optDouble(key);
			}
		}

		return returnOnFail;
	}

	/**
	 * Calls optString directly, so unlike the typed getters there is no isNull check first.
	 */
	public String getString(JSON_KEY_ENUM key_enum, String returnOnFail) {

		return json != null ? json.optString(key_enum.getValue(), returnOnFail) : returnOnFail;
	}

	public String getString(String key_enum, String returnOnFail) {

		return json != null ? json.optString(key_enum, returnOnFail) : returnOnFail;
	}

	/**
	 * Replaces the fallback only when the value is a JSONObject; a missing key or a value of
	 * another type keeps it.
	 */
	protected JSONObject getJSONObject(JSON_KEY_ENUM key_enum, JSONObject returnOnFail) {

		if (json != null) {
			final JSONObject jsonObject = json.optJSONObject(key_enum.getValue());

			if (jsonObject != null) {
				returnOnFail = jsonObject;
			}
		}

		return returnOnFail;
	}

	/**
	 * Replaces the fallback only when the value is a JSONArray; a missing key or a value of
	 * another type keeps it.
	 */
	protected JSONArray getJSONArray(JSON_KEY_ENUM key_enum, JSONArray returnOnFail) {

		if (json != null) {
			final JSONArray jsonArray = json.optJSONArray(key_enum.getValue());

			if (jsonArray != null) {
				returnOnFail = jsonArray;
			}
		}

		return returnOnFail;
	}

	protected ImageElement getImageElement(JSON_KEY_ENUM key_enum, ImageElement returnOnFail) {
		if (json != null) {
			JSONObject jsonObject = json.optJSONObject(key_enum.getValue());
			String jsonObjectString = null;
			if (jsonObject != null) {
				jsonObjectString = jsonObject.toString();
			}
			// A missing or non-object value leaves jsonObjectString null, and Gson returns null
			// for null input, so the fallback is kept; otherwise the object's text is parsed again
			// into a Gson tree for ImageElement.create.
			JsonElement jsonElement = new Gson().fromJson(jsonObjectString, JsonElement.class);
			if (jsonElement != null) {
				returnOnFail = ImageElement.create(jsonElement);
			}
		}
		return returnOnFail;
	}

	/**
	 * A null or empty string leaves json as it was, which pairs with writeToParcel writing "" for
	 * no data; unparsable text is only printed.
	 */
	public void readFromParcel(Parcel source) {

		String jsonString = source.readString();

		if (StringUtils.isNullOrEmpty(jsonString) == false) {
			try {
				json = new JSONObject(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes "" rather than null, so readFromParcel always gets a string; round trip: null
		// becomes "", which leaves json null again.
		dest.writeString(json != null ? json.toString() : "");
	}

	/**
	 * Implemented by each key set; getValue gives the literal JSON key name.
	 */
	public interface JSON_KEY_ENUM {
		String getValue();
	}

	/**
	 * Goes straight to readFromParcel, so json keeps its default null when the parcel holds an
	 * empty string.
	 */
	protected JsonHelper(Parcel in) {

		readFromParcel(in);
	}
}
