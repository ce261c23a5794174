/*
 * Wraps a stored image filename as an image element whose URLs are built by UrlUtils from that
 * filename plus the requested usage, format and ratio. It can be sent through a Parcel: the
 * parent's fields are written first and the filename last, and the Parcel constructor reads them
 * back in that same order.
 */
package de.obvovan.focus.my_news.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.util.url.UrlUtils;

public class MyNewsImageElement extends ImageElement {

    private String imageFilename;

    MyNewsImageElement(String filename) {
        // A null filename becomes an empty string, so elements made by this constructor never
        // return null from getFilename.
        this.imageFilename = filename != null ? filename : "";
    }

    protected MyNewsImageElement(Parcel in) {
        // The parent reads its own fields first, which matches writeToParcel calling super before
        // writing the filename; changing either order shifts every field that follows.
        super(in);
        imageFilename = in.readString();
    }

    @Override
    public Intent createFullscreenIntent(Context context) {
        return null;
    }

    @Override
    public String getFilename() {
        return imageFilename;
    }

    @Override
    public String getUrl(Context context, ImageUsage imageUsage, ImageFormat imageFormat, int ratio) {
        // The context is not used; the URL depends only on usage, format, filename and ratio.
        return UrlUtils.buildImageUrl(imageUsage, imageFormat, getFilename(), ratio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageFilename);
    }

    public static final Parcelable.Creator<MyNewsImageElement> CREATOR = new Parcelable.Creator<MyNewsImageElement>() {
        public MyNewsImageElement createFromParcel(Parcel source) {
            return new MyNewsImageElement(source);
        }

        public MyNewsImageElement[] newArray(int size) {
            return new MyNewsImageElement[size];
        }
    };
}
