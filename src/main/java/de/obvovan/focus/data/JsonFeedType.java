/*
 * Lists the kinds of JSON feed, each tied to the string used for it in the data. getByName maps a
 * string back to a constant and returns UNDEFINED for anything unknown. The enum is parceled by
 * its ordinal.
 */
package de.obvovan.focus.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum JsonFeedType implements Parcelable {
    HOME_LIST("home_list"),
    RESSORT_LIST("ressort_list"),
    SEARCH_LIST("search_list"),
    ARTICLE("article"),
    GALLERY("gallery"),
    VIDEO("video"),
    UNDEFINED("undefined");

    private String name;

    JsonFeedType(String name) {
        this.name = name;
    }

    /**
     * A null name gives UNDEFINED without throwing, since equals is called on each constant's
     * name.
     */
    public static JsonFeedType getByName(String name) {
        if (HOME_LIST.name.equals(name)) {
            return HOME_LIST;
        } else if (RESSORT_LIST.name.equals(name)) {
            return RESSORT_LIST;
        } else if (SEARCH_LIST.name.equals(name)) {
            return SEARCH_LIST;
        } else if (ARTICLE.name.equals(name)) {
            return ARTICLE;
        } else if (GALLERY.name.equals(name)) {
            return GALLERY;
        } else if (VIDEO.name.equals(name)) {
            return VIDEO;
        }
        // Reached for every unmatched name, e.g. "undefined" itself or "news", which fails each
        // check above.
        return UNDEFINED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written and createFromParcel indexes values() with it, so reordering
        // or inserting constants changes what a parcel decodes to.
        dest.writeInt(ordinal());
    }

    public static final Creator<JsonFeedType> CREATOR = new Creator<JsonFeedType>() {
        @Override
        public JsonFeedType createFromParcel(Parcel in) {
            return JsonFeedType.values()[in.readInt()];
        }

        @Override
        public JsonFeedType[] newArray(int size) {
            return new JsonFeedType[size];
        }
    };
}
