/*
 * Holds an affiliate module's title and its list of items, which Gson fills from the title and
 * items keys. It is parcelled so that AffiliateModulePresenter can show the title and turn each
 * item into a carousel page. The title and items default to an empty string and an empty list.
 */
package de.obvovan.focus.article.transaction_article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.data.gson.FolJsonNonNull;

import java.util.ArrayList;
import java.util.List;

public class AffiliateModuleEntity extends BaseArticleContentItem {

    public static final Parcelable.Creator<AffiliateModuleEntity> CREATOR =
            new Parcelable.Creator<AffiliateModuleEntity>() {
                @Override
                public AffiliateModuleEntity createFromParcel(Parcel source) {
                    return new AffiliateModuleEntity(source);
                }

                @Override
                public AffiliateModuleEntity[] newArray(int size) {
                    return new AffiliateModuleEntity[size];
                }
            };

    @SerializedName("title")
    @FolJsonNonNull
    private String title = "";

    /**
     * getItems hands out this list itself rather than a copy.
     */
    @SerializedName("items")
    @FolJsonNonNull
    private List<AffiliateModuleItem> items = new ArrayList<>();

    public AffiliateModuleEntity() {
    }

    /**
     * Reads the superclass fields, the title, then the items, in the order writeToParcel uses.
     */
    private AffiliateModuleEntity(Parcel source) {
        super(source);
        this.title = source.readString();
        this.items = source.createTypedArrayList(AffiliateModuleItem.CREATOR);
    }

    public List<AffiliateModuleItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        // Each AffiliateModuleItem is written through its own writeToParcel with no type header,
        // which is why the constructor rebuilds the list with AffiliateModuleItem.CREATOR rather
        // than a class loader.
        dest.writeTypedList(this.items);
    }
}
