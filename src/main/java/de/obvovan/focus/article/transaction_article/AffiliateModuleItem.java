/*
 * Describes a single affiliate product entry: an icon URL, an image URL, text and a nested
 * GenericButtonItem. Gson parses it, and it is parcelled inside AffiliateModuleEntity's typed
 * list. Unlike the other items here it implements Parcelable directly and has no superclass
 * fields, so its Parcel constructor starts with the icon URL. All four fields stay null when their
 * keys are missing.
 */
package de.obvovan.focus.article.transaction_article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.GenericButtonItem;

public class AffiliateModuleItem implements Parcelable {

    public static final Parcelable.Creator<AffiliateModuleItem> CREATOR = new Parcelable.Creator<AffiliateModuleItem>() {
        @Override
        public AffiliateModuleItem createFromParcel(Parcel source) {
            return new AffiliateModuleItem(source);
        }

        @Override
        public AffiliateModuleItem[] newArray(int size) {
            return new AffiliateModuleItem[size];
        }
    };

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("text")
    private String text;

    @SerializedName("button")
    private GenericButtonItem button;

    public AffiliateModuleItem() {
    }

    private AffiliateModuleItem(Parcel source) {
        this.iconUrl = source.readString();
        this.imageUrl = source.readString();
        this.text = source.readString();
        // The button is a nested Parcelable written with writeParcelable, which stores its class
        // name, so it is read back with a class loader that can find GenericButtonItem.
        this.button = source.readParcelable(GenericButtonItem.class.getClassLoader());
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public GenericButtonItem getButtonItem() {
        return button;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.text);
        dest.writeParcelable(this.button, flags);
    }
}
