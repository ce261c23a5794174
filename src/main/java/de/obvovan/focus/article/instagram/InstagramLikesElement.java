/*
 * Holds the like count of an Instagram post. It is written to and read from a Parcel as one int.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The likes of an Instagram post (the API's "likes" object): how many there are.
 */
public class InstagramLikesElement implements Parcelable {
    /**
     * Zero when never set; an int has no null to show a missing count.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public static final Creator<InstagramLikesElement> CREATOR = new Creator<InstagramLikesElement>() {
        @Override
        public InstagramLikesElement createFromParcel(Parcel source) {
            return new InstagramLikesElement(source);
        }

        @Override
        public InstagramLikesElement[] newArray(int size) {
            return new InstagramLikesElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, and it is read back in the protected constructor.
        dest.writeInt(this.count);
    }

    public InstagramLikesElement() {
    }

    protected InstagramLikesElement(Parcel in) {
        this.count = in.readInt();
    }
}
