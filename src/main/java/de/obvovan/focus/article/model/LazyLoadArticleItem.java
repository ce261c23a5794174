/*
 * A content item for embedded social posts whose content comes from lazyloadSrc. create builds it
 * from a Gson tree and falls back to an empty item on a syntax error. The Parcel path adds the
 * source string after the base item's fields.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class LazyLoadArticleItem extends BaseArticleContentItem {

    public static final Creator<LazyLoadArticleItem> CREATOR = new Creator<LazyLoadArticleItem>() {
        @Override
        public LazyLoadArticleItem createFromParcel(Parcel source) {
            return new LazyLoadArticleItem(source);
        }

        @Override
        public LazyLoadArticleItem[] newArray(int size) {
            return new LazyLoadArticleItem[size];
        }
    };

    @SerializedName("lazyloadSrc")
    private String lazyloadSrc = "";

    private LazyLoadArticleItem() {
    }

    protected LazyLoadArticleItem(Parcel in) {
        super(in);
        lazyloadSrc = in.readString();
    }

    /**
     * When Gson rejects the JSON with JsonSyntaxException, this prints the stack trace and returns
     * a default instance with an empty source instead of throwing.
     */
    public static LazyLoadArticleItem create(JsonElement jsonElement) {
        LazyLoadArticleItem lazyLoadArticleItem;
        try {
            lazyLoadArticleItem = new Gson().fromJson(jsonElement, LazyLoadArticleItem.class);
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            lazyLoadArticleItem = new LazyLoadArticleItem();
        }
        return lazyLoadArticleItem;
    }

    public String getLazyloadSrc() {
        return lazyloadSrc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the source, matching the Parcel constructor's super(in) followed
        // by readString.
        super.writeToParcel(dest, flags);
        dest.writeString(lazyloadSrc);
    }
}
