/*
 * Link span for outbound article links. A click logs an outbound analytics event for the target
 * and opens it in a Chrome custom tab through IntentUtils. Both URLs survive parceling.
 */
package de.obvovan.focus.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.URLSpan;
import android.view.View;

import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.OutboundFAEvent;

class ExternalUrlSpan extends URLSpan {

	public static final Parcelable.Creator<ExternalUrlSpan> CREATOR = new Parcelable.Creator<ExternalUrlSpan>() {
        public ExternalUrlSpan createFromParcel(Parcel in) {
            return new ExternalUrlSpan(in);
        }

        public ExternalUrlSpan[] newArray(int size) {
            return new ExternalUrlSpan[size];
        }
    };

	private final String sourceUrl;
    private final String targetUrl;

    ExternalUrlSpan(String sourceUrl, String targetUrl) {
        // The target URL is the one URLSpan itself stores and returns.
        super(targetUrl);

        this.sourceUrl = sourceUrl;
        this.targetUrl = targetUrl;
    }

    /**
     * Order matters: the URLSpan part is read first, then sourceUrl and targetUrl, mirroring
     * writeToParcel.
     */
    private ExternalUrlSpan(Parcel source) {
        super(source);
        this.sourceUrl = source.readString();
        this.targetUrl = source.readString();
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.logFaEvent(new OutboundFAEvent(targetUrl, "article", "inline_link", "browser"));

        IntentUtils.openInChromeCustomTab(view.getContext(), targetUrl, false, true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must be written first to match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(sourceUrl);
        dest.writeString(targetUrl);
    }
}
