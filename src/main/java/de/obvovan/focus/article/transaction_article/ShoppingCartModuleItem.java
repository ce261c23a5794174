/*
 * Models a shopping cart module entry: id, label, title, text, image URL, bar colour string,
 * target type name and target URL. Gson maps it from JSON, and it is passed between components as
 * a Parcelable. Most string fields start as empty strings, while id and imageUrl stay null when
 * absent. The Parcel constructor reads the superclass fields and then the eight own fields in the
 * order writeToParcel writes them, with id first and imageUrl before barColorHex, which differs
 * from the declaration order.
 */
package de.obvovan.focus.article.transaction_article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.article.model.Outboundable;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

@FolJson
public class ShoppingCartModuleItem extends BaseArticleContentItem {

    public static final Parcelable.Creator<ShoppingCartModuleItem> CREATOR = new Parcelable.Creator<ShoppingCartModuleItem>() {

        @Override
        public ShoppingCartModuleItem createFromParcel(Parcel source) {
            return new ShoppingCartModuleItem(source);
        }

        @Override
        public ShoppingCartModuleItem[] newArray(int size) {
            return new ShoppingCartModuleItem[size];
        }
    };

    @SerializedName("label")
    private String label = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("text")
    @FolJsonNonNull
    private String text = "";
    @SerializedName("bar_color_hex")
    private String barColorHex = "";
    /**
     * id is parcelled but has no getter in this class.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("target_type")
    private String targetType = "";
    @SerializedName("target_url")
    private String targetUrl = "";

    public ShoppingCartModuleItem(){

    }

    /**
     * Reading must follow writeToParcel field for field; swapping two reads would silently put one
     * string into the other field.
     */
    private ShoppingCartModuleItem(Parcel source){
        super(source);
        this.id = source.readString();
        this.label = source.readString();
        this.title = source.readString();
        this.text = source.readString();
        this.imageUrl = source.readString();
        this.barColorHex = source.readString();
        this.targetType = source.readString();
        this.targetUrl = source.readString();
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getBarColorHex() {
        return barColorHex;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public Outboundable.TargetTypes getTargetType() {
        // The target type name is resolved on every call rather than cached, so the stored string
        // stays the single source.
        return Outboundable.TargetTypes.getByName(targetType);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // id is written first, right after the superclass fields, to match the first read in the
        // Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.imageUrl);
        dest.writeString(this.barColorHex);
        dest.writeString(this.targetType);
        dest.writeString(this.targetUrl);
    }
}
