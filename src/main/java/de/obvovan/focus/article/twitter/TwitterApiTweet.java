/*
 * Models one tweet with its counts, text, id, time fields, entity groups and author, and carries
 * it between Android components as a Parcel. Fields are written and read in one fixed order, with
 * retweeted packed as a byte and the nested entities and user written as parcelables. The nested
 * Request passes this class and the two listeners to GsonRequest.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;

import de.obvovan.focus.util.net.GsonRequest;

public class TwitterApiTweet implements Parcelable {

	private boolean retweeted = false;

	private String created_at = "";

	private int favorite_count = 0;

	private String text = "";

	private int retweet_count = 0;

	private String id_str = "";

	private int utc_offset = 0;

	private TwitterApiEntities entities = null;

	private TwitterApiUser user = null;

	public TwitterApiTweet() {
	}

	protected TwitterApiTweet(Parcel in) {
		// Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
		this.retweeted = in.readByte() != 0;
		this.created_at = in.readString();
		this.favorite_count = in.readInt();
		this.text = in.readString();
		this.retweet_count = in.readInt();
		this.id_str = in.readString();
		this.utc_offset = in.readInt();
		// The class loaders let the nested parcelables be rebuilt. A null written in writeToParcel
		// comes back null here.
		this.entities = in.readParcelable(TwitterApiEntities.class.getClassLoader());
		this.user = in.readParcelable(TwitterApiUser.class.getClassLoader());
	}

	public int getUtcOffset() {
		return this.utc_offset;
	}

	public String getCreatedAt() {
		return this.created_at;
	}

	public TwitterApiEntities getEntities() {
		// A missing entities object yields a new empty one on each call, whose getters return
		// empty arrays. It is not kept, so changes made to it are lost.
		return this.entities != null ? this.entities : new TwitterApiEntities();
	}

	public int getFavoriteCount() {
		return this.favorite_count;
	}

	public String getIdString() {
		return this.id_str;
	}

	public int getRetweetedCount() {
		return this.retweet_count;
	}

	public String getText() {
		return this.text;
	}

	public TwitterApiUser getUser() {
		// Uses the same fallback as getEntities: a fresh user with empty strings, which is not
		// stored.
		return this.user != null ? this.user : new TwitterApiUser();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.retweeted ? (byte) 1 : (byte) 0);
		dest.writeString(this.created_at);
		dest.writeInt(this.favorite_count);
		dest.writeString(this.text);
		dest.writeInt(this.retweet_count);
		dest.writeString(this.id_str);
		dest.writeInt(this.utc_offset);
		// The order must mirror the parcel constructor field by field.
		dest.writeParcelable(this.entities, 0);
		dest.writeParcelable(this.user, 0);
	}

	public static final Creator<TwitterApiTweet> CREATOR = new Creator<TwitterApiTweet>() {
		public TwitterApiTweet createFromParcel(Parcel in) {
			return new TwitterApiTweet(in);
		}

		public TwitterApiTweet[] newArray(int size) {
			return new TwitterApiTweet[size];
		}
	};

	public static class Request extends GsonRequest<TwitterApiTweet> {

		public Request(String url, Response.Listener<TwitterApiTweet> responseListener,
				Response.ErrorListener errorListener) {
			super(url, TwitterApiTweet.class, responseListener, errorListener);
		}
	}
}
