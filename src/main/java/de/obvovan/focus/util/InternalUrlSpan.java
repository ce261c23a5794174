/*
 * Replaces URLSpan's click handling without calling super, so the span sends no view intent
 * itself.
 */
package de.obvovan.focus.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.URLSpan;
import android.view.View;

/**
 * This class is meant as a wrapper for URL spans.
 * On click, the span notifies its click listener and every registered {@link StringUtils.OnUrlClickedListener}.
 */
class InternalUrlSpan extends URLSpan {

	public static final Parcelable.Creator<InternalUrlSpan> CREATOR = new Parcelable.Creator<InternalUrlSpan>() {
        public InternalUrlSpan createFromParcel(Parcel in) {
            return new InternalUrlSpan(in);
        }

        public InternalUrlSpan[] newArray(int size) {
            return new InternalUrlSpan[size];
        }
    };

    /**
     * Not parceled, so a span recreated from a Parcel has no click listener.
     */
    private View.OnClickListener listener;
	/**
	 * Kept alongside the URLSpan copy so it can be passed to listeners and parceled.
	 */
	private final String url;

    InternalUrlSpan(String url) {
        super(url);

        this.url = url;
    }

    /**
     * Reads the URLSpan part first, then url, matching writeToParcel.
     */
    private InternalUrlSpan(Parcel source) {
        super(source);

        this.url = source.readString();
    }

    @Override
    public void onClick(View view) {
        // The local listener runs before the global listeners, each of which receives the stored
        // url.
        if (listener != null) {
            listener.onClick(view);
        }

        for (StringUtils.OnUrlClickedListener synchronizedOnUrlClickedListener : StringUtils.getSynchronizedOnUrlClickedListeners()) {
            synchronizedOnUrlClickedListener.onUrlClicked(url);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }
}
