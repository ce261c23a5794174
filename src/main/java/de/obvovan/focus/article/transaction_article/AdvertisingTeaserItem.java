/*
 * Models one advertising teaser entry with overhead, headline, label, image URL, target type name
 * and target URL. Gson reads it from JSON, and it is carried across components as a Parcelable.
 * overhead and headline default to empty strings, while the other fields stay null when their keys
 * are absent. writeToParcel writes the superclass fields and then label ahead of overhead, and the
 * Parcel constructor mirrors that order exactly; reordering one side without the other shifts
 * every following field.
 */
package de.obvovan.focus.article.transaction_article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.article.model.Outboundable;
import de.obvovan.focus.data.gson.FolJsonNonNull;

public class AdvertisingTeaserItem extends BaseArticleContentItem {

    public static final Parcelable.Creator<AdvertisingTeaserItem> CREATOR = new Parcelable.Creator<AdvertisingTeaserItem>() {

        @Override
        public AdvertisingTeaserItem createFromParcel(Parcel source) {
            return new AdvertisingTeaserItem(source);
        }

        @Override
        public AdvertisingTeaserItem[] newArray(int size) {
            return new AdvertisingTeaserItem[size];
        }
    };

    @SerializedName("overhead")
    @FolJsonNonNull
    private String overhead = "";
    @SerializedName("headline")
    @FolJsonNonNull
    private String headline = "";
    @SerializedName("label")
    private String label;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Kept as the raw name from JSON; getTargetType turns it into a TargetTypes value on each
     * call.
     */
    @SerializedName("target_type")
    private String targetType;
    @SerializedName("target_url")
    private String targetUrl;

    public AdvertisingTeaserItem(){

    }

    private AdvertisingTeaserItem(Parcel source){
        super(source);
        // Label is read before overhead to match writeToParcel, not the order in which the fields
        // are declared.
        this.label = source.readString();
        this.overhead = source.readString();
        this.headline = source.readString();
        this.imageUrl = source.readString();
        this.targetType = source.readString();
        this.targetUrl = source.readString();
    }

    public String getOverhead() {
        return overhead;
    }

    public String getHeadline() {
        return headline;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Outboundable.TargetTypes getTargetType() {
        return Outboundable.TargetTypes.getByName(targetType);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        dest.writeString(this.overhead);
        dest.writeString(this.headline);
        dest.writeString(this.imageUrl);
        dest.writeString(this.targetType);
        dest.writeString(this.targetUrl);
    }
}
