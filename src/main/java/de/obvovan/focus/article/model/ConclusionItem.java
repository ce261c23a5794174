/*
 * Holds a conclusion box with a headline and an HTML text, both defaulting to "" when the JSON
 * omits them. In a Parcel the base type string comes first, then headline, then text. The Parcel
 * constructor and writeToParcel must keep that order in step.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

/**
 * The conclusion box of an article: a headline and an HTML text.
 */
@FolJson
public class ConclusionItem extends BaseArticleContentItem {

    public static final Parcelable.Creator<ConclusionItem> CREATOR = new Parcelable.Creator<ConclusionItem>() {
        @Override
        public ConclusionItem createFromParcel(Parcel source) {
            return new ConclusionItem(source);
        }

        @Override
        public ConclusionItem[] newArray(int size) {
            return new ConclusionItem[size];
        }
    };

    @SerializedName("headline")
    @FolJsonNonNull
    private String headline = "";

    @SerializedName("text")
    @FolJsonNonNull
    private String text = "";

    public ConclusionItem() {
    }

    /**
     * super reads the type string first, which matches what super.writeToParcel puts at the front.
     */
    private ConclusionItem(Parcel source) {
        super(source);
        headline = source.readString();
        text = source.readString();
    }

    public String getHeadline() {
        return headline;
    }

    public String getText() {
        return text;
    }

    /**
     * Writes the base fields first, then headline and text, in the order the private constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(headline);
        dest.writeString(text);
    }
}
