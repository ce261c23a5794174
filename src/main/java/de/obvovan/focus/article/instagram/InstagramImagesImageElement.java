/*
 * Holds the URL of one size of an Instagram picture. It passes through a Parcel as a single
 * string.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One size of an Instagram post's picture (thumbnail, low or standard resolution): its URL.
 */
public class InstagramImagesImageElement implements Parcelable {
    /**
     * Null until set. Parcel's writeString and readString carry a null across as null.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Rebuilds an element through the protected constructor, which reads the one string
     * writeToParcel wrote.
     */
    public static final Creator<InstagramImagesImageElement> CREATOR = new Creator<InstagramImagesImageElement>() {
        @Override
        public InstagramImagesImageElement createFromParcel(Parcel source) {
            return new InstagramImagesImageElement(source);
        }

        @Override
        public InstagramImagesImageElement[] newArray(int size) {
            return new InstagramImagesImageElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public InstagramImagesImageElement() {
    }

    protected InstagramImagesImageElement(Parcel in) {
        this.url = in.readString();
    }
}
