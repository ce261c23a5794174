/*
 * Holds an Instagram user's id, username, full name and profile picture URL, and passes them
 * through a Parcel. The write order in writeToParcel is id, picture, username, full name, which is
 * not the order the fields are declared in. The Parcel constructor mirrors that write order. Any
 * field can be null, since nothing here sets a default.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;

public class InstagramApiUserElement implements Parcelable {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;

    /**
     * This returns null when the source data had no picture.
     */
    public String getProfilePictureUrl() {
        return profile_picture;
    }

    public String getUsername() {
        return username;
    }

    public static final Creator<InstagramApiUserElement> CREATOR = new Creator<InstagramApiUserElement>() {
        @Override
        public InstagramApiUserElement createFromParcel(Parcel source) {
            return new InstagramApiUserElement(source);
        }

        @Override
        public InstagramApiUserElement[] newArray(int size) {
            return new InstagramApiUserElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.profile_picture);
        dest.writeString(this.username);
        dest.writeString(this.full_name);
    }

    public InstagramApiUserElement() {
    }

    /**
     * The reads must follow writeToParcel's order, where the picture comes before the username, or
     * the two values would swap.
     */
    protected InstagramApiUserElement(Parcel in) {
        this.id = in.readString();
        this.profile_picture = in.readString();
        this.username = in.readString();
        this.full_name = in.readString();
    }
}
