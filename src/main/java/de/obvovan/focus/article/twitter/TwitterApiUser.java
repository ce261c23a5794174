/*
 * Holds an author's name, screen name, profile image URL and id string, and parcels the four
 * strings in that order. The fields start as empty strings, so a default instance, such as the one
 * the tweet's getUser fallback returns, gives empty values rather than null.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterApiUser implements Parcelable {

	private String name = "";

	private String screen_name = "";

	private String profile_image_url = "";

	private String id_str = "";

	public TwitterApiUser() {
	}

	/**
	 * The read order must match writeToParcel. A string written as null reads back as null,
	 * replacing the empty default.
	 */
	protected TwitterApiUser(Parcel in) {
		this.name = in.readString();
		this.screen_name = in.readString();
		this.profile_image_url = in.readString();
		this.id_str = in.readString();
	}

	public String getIdString() {
		return this.id_str;
	}

	public String getName() {
		return this.name;
	}

	public String getProfileImageUrl() {
		return this.profile_image_url;
	}

	public String getScreenName() {
		return this.screen_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.screen_name);
		dest.writeString(this.profile_image_url);
		dest.writeString(this.id_str);
	}

	public static final Creator<TwitterApiUser> CREATOR = new Creator<TwitterApiUser>() {
		public TwitterApiUser createFromParcel(Parcel in) {
			return new TwitterApiUser(in);
		}

		public TwitterApiUser[] newArray(int size) {
			return new TwitterApiUser[size];
		}
	};
}
