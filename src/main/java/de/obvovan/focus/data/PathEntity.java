/*
 * One element of a path, a name plus an element key, read from JSON or built in code and passed as
 * a Parcelable. Both fields default to empty strings, and the parcel holds name first and then
 * element.
 */
package de.obvovan.focus.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

@FolJson
public class PathEntity implements Parcelable {

    @SerializedName("name")
    @FolJsonNonNull
    private String name = "";

    @SerializedName("element")
    @FolJsonNonNull
    private String element = "";

    public PathEntity() {
    }

    public PathEntity(String name, String element) {
        this.name = name;
        // The element is lower-cased only in this constructor, not on JSON or parcel input, e.g.
        // "Politik" is stored as "politik". A null element throws NullPointerException.
        this.element = element.toLowerCase();
    }

    private PathEntity(Parcel in) {
        name = in.readString();
        element = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getElement() {
        return element;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(element);
    }

    public static final Creator<PathEntity> CREATOR = new Creator<PathEntity>() {
        @Override
        public PathEntity createFromParcel(Parcel in) {
            return new PathEntity(in);
        }

        @Override
        public PathEntity[] newArray(int size) {
            return new PathEntity[size];
        }
    };
}
