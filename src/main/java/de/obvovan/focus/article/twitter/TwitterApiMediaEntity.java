/*
 * Media entity that adds a secure media URL and a type string to the inherited index pair and
 * parcels both after the indices.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterApiMediaEntity extends TwitterApiBaseEntity implements Parcelable {

	private String media_url_https = "";

	private String type = "";

	public TwitterApiMediaEntity() {
	}

	protected TwitterApiMediaEntity(Parcel in) {
		// Reads the indices first, matching the super call in writeToParcel. The two strings
		// follow in the same order they are written.
		super(in);

		this.media_url_https = in.readString();
		this.type = in.readString();
	}

	public String getMediaUrlHttps() {
		return this.media_url_https;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.media_url_https);
		dest.writeString(this.type);
	}

	/**
	 * Hides the base CREATOR, so parcels of this type rebuild as media entities rather than as
	 * base entities.
	 */
	public static final Creator<TwitterApiMediaEntity> CREATOR = new Creator<TwitterApiMediaEntity>() {
		public TwitterApiMediaEntity createFromParcel(Parcel in) {
			return new TwitterApiMediaEntity(in);
		}

		public TwitterApiMediaEntity[] newArray(int size) {
			return new TwitterApiMediaEntity[size];
		}
	};
}
