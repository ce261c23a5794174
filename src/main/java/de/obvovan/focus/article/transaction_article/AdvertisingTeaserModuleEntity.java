/*
 * Groups advertising teaser items under a module id; the presenter builds a link from the id and
 * renders one view per item. Both fields default to non-null values, an empty string and an empty
 * list. The list is parcelled with writeTypedList, so each item is written through its own
 * writeToParcel and rebuilt with AdvertisingTeaserItem.CREATOR.
 */
package de.obvovan.focus.article.transaction_article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.data.gson.FolJsonNonNull;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingTeaserModuleEntity extends BaseArticleContentItem{

    public static final Parcelable.Creator<AdvertisingTeaserModuleEntity> CREATOR = new Parcelable.Creator<AdvertisingTeaserModuleEntity>() {

        @Override
        public AdvertisingTeaserModuleEntity createFromParcel(Parcel source) {
            return new AdvertisingTeaserModuleEntity(source);
        }

        @Override
        public AdvertisingTeaserModuleEntity[] newArray(int size) {
            return new AdvertisingTeaserModuleEntity[size];
        }
    };

    @SerializedName("id")
    @FolJsonNonNull
    private String id = "";

    /**
     * getItems returns this list directly, so callers see and change this same instance.
     */
    @SerializedName("items")
    @FolJsonNonNull
    private List<AdvertisingTeaserItem> items = new ArrayList<>();

    public AdvertisingTeaserModuleEntity() {
    }

    /**
     * Reads the superclass fields, id and items, in the order writeToParcel writes them.
     */
    private AdvertisingTeaserModuleEntity(Parcel source) {
        super(source);
        this.id = source.readString();
        this.items = source.createTypedArrayList(AdvertisingTeaserItem.CREATOR);
    }

    public List<AdvertisingTeaserItem> getItems(){
        return items;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        // Pairs with createTypedArrayList in the Parcel constructor; the element type written here
        // must match the CREATOR used there.
        dest.writeTypedList(this.items);
    }
}
