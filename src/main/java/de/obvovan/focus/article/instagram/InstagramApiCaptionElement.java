/*
 * Holds the text, creation time, id and author of a post caption, and copies them into and out of
 * an Android Parcel. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, so the two must always change together. getFrom hands back a fresh empty user when
 * no author is set, so it never returns null.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;

public class InstagramApiCaptionElement implements Parcelable {
    private String id = "";
    private String text = "";
    private String created_time = "";
    private InstagramApiUserElement from = null;

    public String getText() {
        return text;
    }

    public InstagramApiUserElement getFrom() {
        return from != null ? from : new InstagramApiUserElement();
    }

    public static final Creator<InstagramApiCaptionElement> CREATOR = new Creator<InstagramApiCaptionElement>() {
        @Override
        public InstagramApiCaptionElement createFromParcel(Parcel source) {
            return new InstagramApiCaptionElement(source);
        }

        @Override
        public InstagramApiCaptionElement[] newArray(int size) {
            return new InstagramApiCaptionElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.text);
        dest.writeString(this.created_time);
        // The nested user is written with flags 0. A null author is written as null, and
        // readParcelable gives null back for it.
        dest.writeParcelable(this.from, 0);
    }

    public InstagramApiCaptionElement() {
    }

    /**
     * The read order is id, text, created time, then author, which mirrors writeToParcel;
     * reordering only one side would shift every value.
     */
    protected InstagramApiCaptionElement(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.created_time = in.readString();
        this.from = in.readParcelable(InstagramApiUserElement.class.getClassLoader());
    }
}
