/*
 * A name and element pair read from JSON and passed between components as a Parcelable.
 */
package de.obvovan.focus.util.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.util.data.gson.FolJson;
import de.obvovan.focus.util.data.gson.FolJsonNonNull;

@FolJson
public class PathEntity implements Parcelable {

    /**
     * Starts empty, so an absent key keeps a non-null value; an explicit JSON null is replaced by
     * the FolJson adapter because of the non-null marker.
     */
    @SerializedName("name")
    @FolJsonNonNull
    private String name = "";

    @SerializedName("element")
    @FolJsonNonNull
    private String element = "";


    /**
     * Reads name then element, mirroring writeToParcel's order.
     */
    private PathEntity(Parcel in) {
        name = in.readString();
        element = in.readString();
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

    public String getName() {
        return name;
    }

    /**
     * Lowercases element with the default locale, so the element argument must not be null.
     */
    public PathEntity(String name, String element) {
        this.name = name;
        this.element = element.toLowerCase();
    }

    public String getElement() {
        return element;
    }

    public PathEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(element);
    }
}
