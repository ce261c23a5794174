/*
 * Holds the comment count of an Instagram post and carries it through a Parcel as a single int.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The comments of an Instagram post (the API's "comments" object): how many there are.
 */
public class InstagramCommentsElement implements Parcelable {
    /**
     * Stays 0 when never set, since an int cannot be null.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public static final Creator<InstagramCommentsElement> CREATOR = new Creator<InstagramCommentsElement>() {
        @Override
        public InstagramCommentsElement createFromParcel(Parcel source) {
            return new InstagramCommentsElement(source);
        }

        @Override
        public InstagramCommentsElement[] newArray(int size) {
            return new InstagramCommentsElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
    }

    public InstagramCommentsElement() {
    }

    /**
     * Reads the one int that writeToParcel wrote. Any added field must be written and read in the
     * same order.
     */
    protected InstagramCommentsElement(Parcel in) {
        this.count = in.readInt();
    }
}
