/*
 * Stands in random values for credit, subtext, width, height and formatted image URL, drawn from
 * ConstantRandomStuff on every call, so two calls can differ. Because createFullscreenIntent calls
 * getCredit and getSubtext, the gallery also receives random texts. Parceling goes through the
 * superclass, so only stored fields travel; the random values are drawn again after unparceling.
 */
package de.obvovan.focus.image;

import android.content.Context;
import android.os.Parcel;

import de.obvovan.focus.resource.ConstantRandomStuff;

public class RandomImageElement extends ImageElement {
	public static final Creator<RandomImageElement> CREATOR = new Creator<RandomImageElement>() {
		public RandomImageElement createFromParcel(final Parcel source) {
			return new RandomImageElement(source);
		}

		public RandomImageElement[] newArray(final int size) {
			return new RandomImageElement[size];
		}
	};

	public RandomImageElement() {}

	protected RandomImageElement(final Parcel in) {
		super(in);
	}

	@Override
	public String getCredit() {
		return ConstantRandomStuff.nextCredit();
	}

	@Override
	public int getHeight() {
		return ConstantRandomStuff.nextInt(900) + 200;
	}

	@Override
	public String getSubtext() {
		return ConstantRandomStuff.nextSubtext();
	}

	@Override
	public String getUrl(final Context context, final ImageUsage imageUsage, final ImageFormat imageFormat, final int ratioResId) {
		// A _21x9 request gets the 16x9 URL; every other format gets the generic one.
		return imageFormat == ImageFormat._21x9 ? ConstantRandomStuff.nextImageUrl16x9() : ConstantRandomStuff.nextImageUrl();
	}

	@Override
	public int getWidth() {
		return ConstantRandomStuff.nextInt(1200) + 400;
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
