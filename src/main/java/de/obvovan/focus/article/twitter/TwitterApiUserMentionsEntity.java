/*
 * Mention entity carrying a name, an id string and a screen name on top of the inherited index
 * pair; only the screen name has a getter.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterApiUserMentionsEntity extends TwitterApiBaseEntity implements Parcelable {

	private String name = "";

	private String id_str = "";

	private String screen_name = "";

	public TwitterApiUserMentionsEntity() {
	}

	protected TwitterApiUserMentionsEntity(Parcel in) {
		// The indices come first via the base constructor, then name, id and screen name, in the
		// order writeToParcel writes them.
		super(in);

		this.name = in.readString();
		this.id_str = in.readString();
		this.screen_name = in.readString();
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
		// Must run before the strings are written so the parcel layout matches the constructor.
		super.writeToParcel(dest, flags);

		dest.writeString(this.name);
		dest.writeString(this.id_str);
		dest.writeString(this.screen_name);
	}

	public static final Creator<TwitterApiUserMentionsEntity> CREATOR = new Creator<TwitterApiUserMentionsEntity>() {
		public TwitterApiUserMentionsEntity createFromParcel(Parcel in) {
			return new TwitterApiUserMentionsEntity(in);
		}

		public TwitterApiUserMentionsEntity[] newArray(int size) {
			return new TwitterApiUserMentionsEntity[size];
		}
	};
}
