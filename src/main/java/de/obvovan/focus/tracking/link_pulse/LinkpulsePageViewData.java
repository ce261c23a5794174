/*
 * Holds the page, title and channel of one screen view plus a validity flag; the values come from
 * a Trackable model and travel as a Parcelable to the tracker. After construction, setData is the
 * only method that changes the data: it picks fields by the model's runtime type and recomputes
 * the flag from the page. A fresh instance is empty and invalid until setData gives it a non-empty
 * page.
 */
package de.obvovan.focus.tracking.link_pulse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.overview.model.Overview;
import de.obvovan.focus.tracking.Trackable;
import de.obvovan.focus.tracking.TrackingElement;

public class LinkpulsePageViewData implements Parcelable {

    private String page;
    private String title;
    private String channel;
    /**
     * Result of the last setData or of the parcel; isValid returns it without checking the fields
     * again.
     */
    private boolean valid;

    public static final Creator<LinkpulsePageViewData> CREATOR = new Creator<LinkpulsePageViewData>() {
        @Override
        public LinkpulsePageViewData createFromParcel(Parcel source) {
            return new LinkpulsePageViewData(source);
        }

        @Override
        public LinkpulsePageViewData[] newArray(int size) {
            return new LinkpulsePageViewData[size];
        }
    };

    public LinkpulsePageViewData() {
        page = "";
        title = "";
        channel = "";
        valid = false;
    }

    /**
     * Field order mirrors writeToParcel, and the flag is read back from the single byte written
     * for it.
     */
    private LinkpulsePageViewData(Parcel in) {
        page = in.readString();
        title = in.readString();
        channel = in.readString();
        valid = in.readByte() != 0;
    }

    public String getLogMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("page: ").append(page).append("\n")
                .append("title: ").append(title).append("\n")
                .append("channel: ").append(channel);
        return sb.toString();
    }

    public boolean isValid() {
        return valid;
    }

    public String getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Articles supply page, title and channel; overviews supply only the page; any other Trackable
     * changes nothing but the flag. Fields that are not set keep their earlier values, so a reused
     * instance keeps an article's title and channel after an overview call. trackableObject must
     * not be null, since getTrackingElement is called before any type check.
     */
    public void setData(Trackable trackableObject) {

        TrackingElement trackingElement = trackableObject.getTrackingElement();

        if (trackableObject instanceof ArticleData) {
            page = trackingElement.getSourceRelUrl();
            title = trackingElement.getPageArticleTitle();
            channel = trackingElement.getPageLevel1();
        } else if (trackableObject instanceof Overview) {
            page = trackingElement.getSourceRelUrl();
        }

        // e.g. an overview whose source URL is null or "" ends up invalid and is not sent.
        valid = !(TextUtils.isEmpty(page));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeString(title);
        dest.writeString(channel);
        dest.writeByte(valid ? (byte) 1 : (byte) 0);
    }
}
