/*
 * Holds the id and name of a Facebook post's author as Gson reads them from JSON. It carries both
 * through a Parcel as two strings.
 */
package de.obvovan.focus.article.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The author of a Facebook post (the Graph API's "from" object): its id, which opens the profile,
 * and its name.
 */
public class FacebookPostFromUser implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    /**
     * Both fields stay null until Gson fills them.
     */
    public FacebookPostFromUser() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first, then the name. The Parcel constructor reads them in this same
        // order, so both places must change together.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected FacebookPostFromUser(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * createFromParcel reads back the two strings through the protected constructor.
     */
    public static final Creator<FacebookPostFromUser> CREATOR = new Creator<FacebookPostFromUser>() {
        public FacebookPostFromUser createFromParcel(Parcel source) {
            return new FacebookPostFromUser(source);
        }

        public FacebookPostFromUser[] newArray(int size) {
            return new FacebookPostFromUser[size];
        }
    };
}
