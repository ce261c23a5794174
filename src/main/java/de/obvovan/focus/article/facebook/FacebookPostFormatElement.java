/*
 * Gson and parcelable model of one rendition of a post picture; the presenter picks the first
 * rendition whose filter is native.
 */
package de.obvovan.focus.article.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class FacebookPostFormatElement implements Parcelable {
    @SerializedName("picture")
    private String pictureUrl;
    @SerializedName("filter")
    private String filter;

    public FacebookPostFormatElement() {
    }

    public String getFilter() {
        return filter;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes filter before the picture URL; the Parcel constructor must read them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filter);
        dest.writeString(this.pictureUrl);
    }

    protected FacebookPostFormatElement(Parcel in) {
        this.filter = in.readString();
        this.pictureUrl = in.readString();
    }

    /**
     * Rebuilds format elements from a Parcel for FacebookPost's typed array copy.
     */
    public static final Creator<FacebookPostFormatElement> CREATOR = new Creator<FacebookPostFormatElement>() {
        public FacebookPostFormatElement createFromParcel(Parcel source) {
            return new FacebookPostFormatElement(source);
        }

        public FacebookPostFormatElement[] newArray(int size) {
            return new FacebookPostFormatElement[size];
        }
    };
}
