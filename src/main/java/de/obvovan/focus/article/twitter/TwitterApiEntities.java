/*
 * Groups the four entity arrays of a tweet and parcels them as typed arrays in a fixed order:
 * urls, hashtags, media, user mentions. The parcel constructor reads them back in that same order,
 * so reordering either side breaks restoration. Each getter swaps a null array for a new empty
 * one, so callers can loop over the result without null checks.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterApiEntities implements Parcelable {

	private TwitterApiUrlsEntity[] urls = null;

	private TwitterApiHashtagsEntity[] hashtags = null;

	private TwitterApiMediaEntity[] media = null;

	private TwitterApiUserMentionsEntity[] user_mentions = null;

	public TwitterApiEntities() {
	}

	/**
	 * The read order must match writeToParcel. An array written as null comes back null here, and
	 * the getters cover that case.
	 */
	protected TwitterApiEntities(Parcel in) {
		this.urls = in.createTypedArray(TwitterApiUrlsEntity.CREATOR);
		this.hashtags = in.createTypedArray(TwitterApiHashtagsEntity.CREATOR);
		this.media = in.createTypedArray(TwitterApiMediaEntity.CREATOR);
		this.user_mentions = in.createTypedArray(TwitterApiUserMentionsEntity.CREATOR);
	}

	public TwitterApiHashtagsEntity[] getHashtags() {
		return this.hashtags != null ? this.hashtags : new TwitterApiHashtagsEntity[0];
	}

	public TwitterApiMediaEntity[] getMedia() {
		return this.media != null ? this.media : new TwitterApiMediaEntity[0];
	}

	public TwitterApiUrlsEntity[] getUrls() {
		return this.urls != null ? this.urls : new TwitterApiUrlsEntity[0];
	}

	public TwitterApiUserMentionsEntity[] getUserMentions() {
		return this.user_mentions != null ? this.user_mentions : new TwitterApiUserMentionsEntity[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A flag value of 0 is passed to each element's writeToParcel.
		dest.writeTypedArray(this.urls, 0);
		dest.writeTypedArray(this.hashtags, 0);
		dest.writeTypedArray(this.media, 0);
		dest.writeTypedArray(this.user_mentions, 0);
	}

	public static final Creator<TwitterApiEntities> CREATOR = new Creator<TwitterApiEntities>() {
		public TwitterApiEntities createFromParcel(Parcel in) {
			return new TwitterApiEntities(in);
		}

		public TwitterApiEntities[] newArray(int size) {
			return new TwitterApiEntities[size];
		}
	};
}
