package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hashtag of a tweet's text (the API's "hashtags" entity): its text without the '#' and, from the
 * base entity, where it stands in the text.
 */
public class TwitterApiHashtagsEntity extends TwitterApiBaseEntity implements Parcelable {
	private String text = "";

	public TwitterApiHashtagsEntity() {
	}

	protected TwitterApiHashtagsEntity(Parcel in) {
		super(in);
		this.text = in.readString();
	}

	public String getText() {
		return this.text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.text);
	}

	public static final Creator<TwitterApiHashtagsEntity> CREATOR = new Creator<TwitterApiHashtagsEntity>() {
		public TwitterApiHashtagsEntity createFromParcel(Parcel in) {
			return new TwitterApiHashtagsEntity(in);
		}

		public TwitterApiHashtagsEntity[] newArray(int size) {
			return new TwitterApiHashtagsEntity[size];
		}
	};
}
