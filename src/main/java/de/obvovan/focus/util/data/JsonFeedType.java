/*
 * Names the kinds of JSON feed the app handles, each tied to the lowercase string used for it in
 * feed data, and lets a type be passed in a Parcel.
 */
package de.obvovan.focus.util.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of a jsonFeed. Also parcelable.
 */
public enum JsonFeedType implements Parcelable {
    HOME_LIST("home_list"),
    RESSORT_LIST("ressort_list"),
    SEARCH_LIST("search_list"),
    ARTICLE("article"),
    GALLERY("gallery"),
    VIDEO("video"),
    UNDEFINED("undefined");

    /**
     * The wire string that getByName compares against; matching is exact and case-sensitive, so
     * "Video" gives UNDEFINED.
     */
    private String name;

    /**
     * Only HOME_LIST, RESSORT_LIST, SEARCH_LIST, ARTICLE, GALLERY and VIDEO are matched; any other string, null
     * included, yields UNDEFINED. Null cannot throw because equals is called on the constant's
     * name.
     */
    public static JsonFeedType getByName(String name) {
        if (HOME_LIST.name.equals(name)) {
            return HOME_LIST;
        }
        else if (RESSORT_LIST.name.equals(name)) {
            return RESSORT_LIST;
        }
        else if (SEARCH_LIST.name.equals(name)) {
            return SEARCH_LIST;
        }
        else if (ARTICLE.name.equals(name)) {
            return ARTICLE;
        }
        else if (GALLERY.name.equals(name)) {
            return GALLERY;
        }
        else if (VIDEO.name.equals(name)) {
            return VIDEO;
        }
        else {
            return UNDEFINED;
        }
    }

    JsonFeedType(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels the ordinal rather than the string, so writer and reader rely on the same
        // constant order; inserting or reordering constants changes what a stored ordinal means.
        dest.writeInt(this.ordinal());
    }

    public static final Creator<JsonFeedType> CREATOR = new Creator<JsonFeedType>() {

        @Override
        public JsonFeedType createFromParcel(Parcel source) {
            // An ordinal outside 0 to 6 makes this index throw.
            return values()[source.readInt()];
        }

        @Override
        public JsonFeedType[] newArray(int size) {
            return new JsonFeedType[size];
        }
    };
}
