/*
 * Carries the three values of one link click (origin page, position, target page) as a Parcelable,
 * so they can pass between components and later reach the tracker. Instances come only from
 * createClickData or from a parcel, and their fields are never changed afterwards. isValid decides
 * whether a click is sent at all.
 */
package de.obvovan.focus.tracking.link_pulse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LinkpulseClickData implements Parcelable {

	private String mFromPage;
	private String mPosition;
	private String mToPage;

	public static LinkpulseClickData createClickData(String fromPage, String position, String toPage) {
		return new LinkpulseClickData(fromPage, position, toPage);
	}

	/**
	 * Arguments are stored as given. A field may be null here, and
	 * isValid rejects such a value as empty.
	 */
	private LinkpulseClickData(String fromPage, String position, String toPage) {
		mFromPage = fromPage;
		mPosition = position;
		mToPage = toPage;
	}

	/**
	 * Reads in the same order writeToParcel writes; changing one order without the other would
	 * shift values between fields.
	 */
	private LinkpulseClickData(Parcel in) {
		mFromPage = in.readString();
		mPosition = in.readString();
		mToPage = in.readString();
	}

	public String getFromPage() {
		return mFromPage;
	}

	public String getPosition() {
		return mPosition;
	}

	public String getToPage() {
		return mToPage;
	}

	/**
	 * All three values must be non-empty, so a click without a position is dropped here even
	 * though the logger itself would send an empty position.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(mFromPage) && !TextUtils.isEmpty(mPosition) && !TextUtils.isEmpty(mToPage);
	}

	/**
	 * Debug text only; a null field prints as "null".
	 */
	public String getLogMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("fromPage: ").append(mFromPage).append("\n").append("position: ").append(mPosition).append("\n")
				.append("toPage: ").append(mToPage);
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFromPage);
		dest.writeString(mPosition);
		dest.writeString(mToPage);
	}

    /**
     * Lets the platform rebuild instances and arrays from a parcel through the private Parcel
     * constructor.
     */
    public static final Creator<LinkpulseClickData> CREATOR = new Creator<LinkpulseClickData>() {
        @Override
        public LinkpulseClickData createFromParcel(Parcel source) {
			return new LinkpulseClickData(source);
		}

		@Override
		public LinkpulseClickData[] newArray(int size) {
			return new LinkpulseClickData[size];
		}
	};
}
