/*
 * Holds the thumbnail, low-resolution and standard-resolution variants of a post image, and
 * carries them through an Android Parcel. The Parcel constructor reads the three nested elements
 * in the same order that writeToParcel writes them. Each getter falls back to a new empty element,
 * so callers can chain calls on the result without a null check.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;

public class InstagramApiImagesElement implements Parcelable {
    private InstagramImagesImageElement thumbnail;
    private InstagramImagesImageElement low_resolution;
    private InstagramImagesImageElement standard_resolution;

    /**
     * A fresh empty element is built on every call while the field is null, so two calls do not
     * return the same instance.
     */
    public InstagramImagesImageElement getLowResolution() {
        return low_resolution != null ? low_resolution : new InstagramImagesImageElement();
    }

    public InstagramImagesImageElement getStandardResolution() {
        return standard_resolution != null ? standard_resolution : new InstagramImagesImageElement();
    }

    public static final Creator<InstagramApiImagesElement> CREATOR = new Creator<InstagramApiImagesElement>() {
        @Override
        public InstagramApiImagesElement createFromParcel(Parcel source) {
            return new InstagramApiImagesElement(source);
        }

        @Override
        public InstagramApiImagesElement[] newArray(int size) {
            return new InstagramApiImagesElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three variants are written even when null; each null slot comes back as null in the
        // Parcel constructor.
        dest.writeParcelable(this.thumbnail, 0);
        dest.writeParcelable(this.low_resolution, 0);
        dest.writeParcelable(this.standard_resolution, 0);
    }

    public InstagramApiImagesElement() {
    }

    /**
     * The order is thumbnail, low, then standard, matching writeToParcel; swapping two reads would
     * silently exchange the variants.
     */
    protected InstagramApiImagesElement(Parcel in) {
        this.thumbnail = in.readParcelable(InstagramImagesImageElement.class.getClassLoader());
        this.low_resolution = in.readParcelable(InstagramImagesImageElement.class.getClassLoader());
        this.standard_resolution = in.readParcelable(InstagramImagesImageElement.class.getClassLoader());
    }
}
