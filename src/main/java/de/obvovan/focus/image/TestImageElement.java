/*
 * Keeps the random credit, subtext and size of its parent but resolves the formatted image URL
 * from its own url field, falling back to the configured test teaser image URL when that field is
 * null or empty.
 */
package de.obvovan.focus.image;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.obvovan.focus.util.tagmanager.Configuration;

public class TestImageElement extends RandomImageElement {
	public static final Parcelable.Creator<TestImageElement> CREATOR = new Parcelable.Creator<TestImageElement>() {
		public TestImageElement createFromParcel(final Parcel source) {
			return new TestImageElement(source);
		}

		public TestImageElement[] newArray(final int size) {
			return new TestImageElement[size];
		}
	};
	/**
	 * Not written to the parcel, so after unparceling it is null and getUrl uses the configured
	 * URL.
	 */
	private String url = null;

	public TestImageElement() {}

	protected TestImageElement(final Parcel in) {
		super(in);
	}

	@Override
	public String getUrl(final Context context, final ImageUsage imageUsage, final ImageFormat imageFormat, final int ratioResId) {
		return TextUtils.isEmpty(this.url) ? Configuration.getInstance().getTestTeaserConfig().getTestTeaserImageUrl() : this.url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}
}
