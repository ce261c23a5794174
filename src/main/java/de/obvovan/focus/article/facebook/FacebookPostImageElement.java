/*
 * Gson and parcelable model of one sized image of a post; the presenter takes the first image
 * whose width and height both fit the max image dimension.
 */
package de.obvovan.focus.article.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class FacebookPostImageElement implements Parcelable {
    /**
     * Both dimensions stay 0 when absent from the JSON, so such an entry passes the presenter's
     * size check whenever the max is non-negative.
     */
    @SerializedName("height")
    int height = 0;
    @SerializedName("width")
    private int width = 0;
    @SerializedName("source")
    private String sourcePictureUrl;

    public FacebookPostImageElement() {
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getSourcePictureUrl() {
        return sourcePictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes height, width, then the source URL; the Parcel constructor reads them in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.sourcePictureUrl);
    }

    protected FacebookPostImageElement(Parcel in) {
        this.height = in.readInt();
        this.width = in.readInt();
        this.sourcePictureUrl = in.readString();
    }

    /**
     * Rebuilds image elements from a Parcel for FacebookPost's typed array copy.
     */
    public static final Creator<FacebookPostImageElement> CREATOR = new Creator<FacebookPostImageElement>() {
        public FacebookPostImageElement createFromParcel(Parcel source) {
            return new FacebookPostImageElement(source);
        }

        public FacebookPostImageElement[] newArray(int size) {
            return new FacebookPostImageElement[size];
        }
    };
}
