/*
 * URL entity that pairs a link with the text shown for it, on top of the inherited index pair, and
 * parcels both strings after the indices.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterApiUrlsEntity extends TwitterApiBaseEntity implements Parcelable {

	private String url = "";

	private String display_url = "";

	public TwitterApiUrlsEntity() {
	}

	protected TwitterApiUrlsEntity(Parcel in) {
		// Base fields are read first, then url and display_url. Swapping any step here or in
		// writeToParcel would mix up the two strings.
		super(in);

		this.url = in.readString();
		this.display_url = in.readString();
	}

	public String getDisplayUrl() {
		return this.display_url;
	}

	public String getUrl() {
		return this.url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.url);
		dest.writeString(this.display_url);
	}

	public static final Creator<TwitterApiUrlsEntity> CREATOR = new Creator<TwitterApiUrlsEntity>() {
		public TwitterApiUrlsEntity createFromParcel(Parcel in) {
			return new TwitterApiUrlsEntity(in);
		}

		public TwitterApiUrlsEntity[] newArray(int size) {
			return new TwitterApiUrlsEntity[size];
		}
	};
}
