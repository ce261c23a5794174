/*
 * A named path segment, read from the JSON keys "pathelement" and "name", that can travel through
 * a Parcel; both strings default to empty.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageLevelElement implements Parcelable {

    public static final Creator<PageLevelElement> CREATOR = new Creator<PageLevelElement>() {
        @Override
        public PageLevelElement createFromParcel(Parcel source) {
            return new PageLevelElement(source);
        }

        @Override
        public PageLevelElement[] newArray(int size) {
            return new PageLevelElement[size];
        }
    };

    @SerializedName("pathelement")
    private String pathElement = "";

    @SerializedName("name")
    private String name = "";

    public PageLevelElement() {
    }

    protected PageLevelElement(Parcel in) {
        // Reads pathElement and then name, the same order that writeToParcel uses; swapping them
        // would exchange the two values.
        this.pathElement = in.readString();
        this.name = in.readString();
    }

    public String getPathElement() {
        return pathElement;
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
        dest.writeString(this.pathElement);
        dest.writeString(this.name);
    }
}
