/*
 * Carries the result of an IP-based location lookup, namely city, coordinates, status, query and
 * country code, which Gson fills from the JSON keys named in the SerializedName annotations.
 * Instances can also be passed between Android components as a Parcelable. The Request subclass
 * builds the lookup URL from the configured host and delivers the parsed entity to a Volley
 * listener.
 */
package de.obvovan.focus.location;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.R;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.util.net.GsonRequest;

@FolJson
public class IPLocationEntity implements Parcelable {
	@SerializedName("city")
	private String city;

	@SerializedName("status")
	private String status;

	@SerializedName("lat")
	private double latitude;

	@SerializedName("lon")
	private double longitude;

	@SerializedName("query")
	private String query;

	@SerializedName("countryCode")
	private String countryCode;

	/**
	 * Lets Android rebuild entities from a Parcel, both singly and as an array.
	 */
	public static final Creator<IPLocationEntity> CREATOR = new Creator<IPLocationEntity>() {
		@Override
		public IPLocationEntity createFromParcel(Parcel parcel) {
			return new IPLocationEntity(parcel);
		}

		@Override
		public IPLocationEntity[] newArray(int i) {
			return new IPLocationEntity[i];
		}
	};

	/**
	 * Fields are read in exactly the order writeToParcel writes them: city, latitude, longitude,
	 * status, query, country code. Reordering either method without the other would put values
	 * into the wrong fields.
	 */
	private IPLocationEntity(Parcel parcel) {
		city = parcel.readString();
		latitude = parcel.readDouble();
		longitude = parcel.readDouble();
		status = parcel.readString();
		query = parcel.readString();
		countryCode = parcel.readString();
	}

	public String getCity() {
		return city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCountryCode() {
		return countryCode;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(city);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeString(status);
		parcel.writeString(query);
		parcel.writeString(countryCode);
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	public static class Request extends GsonRequest<IPLocationEntity> {
		public Request(Response.Listener<IPLocationEntity> listener, Response.ErrorListener errorListener) {
			// The URI is built once per request, when it is constructed, so a change to the host
			// setting affects only requests created afterwards.
			super(createUri(), IPLocationEntity.class, listener, errorListener);
		}

		/**
		 * Asks the service (the host setting of the IP location service) for German-language results.
		 */
		private static Uri createUri() {
			// The base URL comes from the current host setting for the IP location service, and
			// the key and language parameters are appended to it as query parameters.
			return Uri.parse(HostPreferenceConfig.fetchCurrentHostOnly(R.array.ip_location_host_config_array)).buildUpon()
					.appendQueryParameter("key","YOUR_IP_API_KEY")
					.appendQueryParameter("lang","de")
					.build();
		}
	}
}
