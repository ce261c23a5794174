/*
 * Link span whose click opens its URL in a Chrome Custom Tab instead of the default URLSpan
 * handling, and which can be written to and restored from a Parcel.
 */
package de.obvovan.focus.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.URLSpan;
import android.view.View;

class TargetBrowserUrlSpan extends URLSpan {

    public static final Parcelable.Creator<TargetBrowserUrlSpan> CREATOR =
            new Parcelable.Creator<TargetBrowserUrlSpan>() {
                @Override
                public TargetBrowserUrlSpan createFromParcel(Parcel source) {
                    return new TargetBrowserUrlSpan(source);
                }

                @Override
                public TargetBrowserUrlSpan[] newArray(int size) {
                    return new TargetBrowserUrlSpan[size];
                }
            };

    /**
     * Kept apart from the superclass URL and written as an extra parcel field after the superclass
     * data.
     */
    private final String url;

    TargetBrowserUrlSpan(String url) {
        super(url);
        this.url = url;
    }

    /**
     * Reads the superclass fields first and then url, matching the write order in writeToParcel;
     * changing one order without the other misreads the parcel.
     */
    private TargetBrowserUrlSpan(Parcel source) {
        super(source);
        url = source.readString();
    }

    @Override
    public void onClick(View widget) {
        IntentUtils.openInChromeCustomTab(widget.getContext(), url, true, true);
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
